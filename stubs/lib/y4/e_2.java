/* Stand-in for kotlin.text.StringsKt: W = lastIndex, X = indexOf(String), Z = indexOfAny(chars), c0 = padStart('0'). */
package y4;

public final class e_2 {
    private e_2() {
    }

    public static int W(CharSequence s) {
        return s.length() - 1;
    }

    public static int X(CharSequence s, String other, int startIndex, boolean ignoreCase) {
        if (!ignoreCase && s instanceof String) {
            return ((String) s).indexOf(other, startIndex);
        }
        for (int i = Math.max(startIndex, 0); i <= s.length() - other.length(); i++) {
            if (s.toString().regionMatches(ignoreCase, i, other, 0, other.length())) {
                return i;
            }
        }
        return -1;
    }

    public static int Z(CharSequence s, char[] chars, int startIndex, boolean ignoreCase) {
        for (int i = Math.max(startIndex, 0); i < s.length(); i++) {
            char c = s.charAt(i);
            for (char d : chars) {
                if (c == d || ignoreCase && Character.toUpperCase(c) == Character.toUpperCase(d)) {
                    return i;
                }
            }
        }
        return -1;
    }

    public static String c0(int length, String s) {
        if (length < 0) {
            throw new IllegalArgumentException("Desired length " + length + " is less than zero.");
        }
        StringBuilder sb = new StringBuilder();
        for (int i = s.length(); i < length; i++) {
            sb.append('0');
        }
        return sb.append(s).toString();
    }
}
