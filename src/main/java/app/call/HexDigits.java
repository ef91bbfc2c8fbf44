/*
 * Lookup table that maps a value from 0 to 15 to its lowercase hexadecimal digit, used when
 * formatting digests.
 */
package app.call;

import kotlin.jvm.internal.Intrinsics;

public abstract class HexDigits {
    public static final char[] hexChars;

    static {
        char[] charArray = "0123456789abcdef".toCharArray();
        Intrinsics.checkNotNullExpressionValue(charArray, "toCharArray(...)");
        hexChars = charArray;
    }
}
