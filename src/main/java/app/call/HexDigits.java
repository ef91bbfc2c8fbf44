package app.call;

public abstract class HexDigits {
    public static final char[] hexChars;

    static {
        // Lowercase digits indexed by nibble value 0 to 15.
        char[] charArray = "0123456789abcdef".toCharArray();
        q4.j_2.d("toCharArray(...)", charArray);
        hexChars = charArray;
    }
}
