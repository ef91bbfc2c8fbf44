/* Stand-in for kotlin.text.CharsKt.isWhitespace. */
package app.text;

/** Character tests. */
public final class CharUtils {
    private CharUtils() {
    }

    /** Whitespace as Java defines it, plus the Unicode space separators (such as no-break space). */
    public static boolean isWhitespace(char c) {
        return Character.isWhitespace(c) || Character.isSpaceChar(c);
    }
}
