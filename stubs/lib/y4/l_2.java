/* Stand-in for kotlin.text.StringsKt (String forms): R = startsWith, N = endsWith. */
package y4;

public final class l_2 {
    private l_2() {
    }

    public static boolean R(String s, String prefix, boolean ignoreCase) {
        return ignoreCase ? s.regionMatches(true, 0, prefix, 0, prefix.length()) : s.startsWith(prefix);
    }

    public static boolean N(String s, String suffix) {
        return s.endsWith(suffix);
    }
}
