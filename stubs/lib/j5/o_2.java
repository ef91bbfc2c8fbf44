/* Stand-in for okhttp3.MediaType. b = TYPE_SUBTYPE and c = PARAMETER patterns used by
 * AppUtils.parseMediaType (MediaType.get); names and values alternate in parameterNamesAndValues. */
package j5;

public final class o_2 {
    private static final String TOKEN = "([a-zA-Z0-9-!#$%&'*+.^_`{|}~]+)";
    private static final String QUOTED = "\"([^\"]*)\"";
    public static final q4.s_2 b = new q4.s_2(TOKEN + "/" + TOKEN);
    public static final q4.s_2 c = new q4.s_2(";\\s*(?:" + TOKEN + "=(?:" + TOKEN + "|" + QUOTED + "))?");

    public final String mediaType;
    public final String type;
    public final String subtype;
    public final String[] parameterNamesAndValues;

    public o_2(String mediaType, String type, String subtype, String[] parameterNamesAndValues) {
        this.mediaType = mediaType;
        this.type = type;
        this.subtype = subtype;
        this.parameterNamesAndValues = parameterNamesAndValues;
    }

    @Override
    public String toString() {
        return mediaType;
    }
}
