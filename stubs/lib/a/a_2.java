/* Stand-in for androidx.compose.ui.unit.TextUnitKt: w = Int.sp (type Sp in the high word, float bits low). */
package a;

public final class a_2 {
    private a_2() {
    }

    public static long w(int value) {
        return 0x100000000L | Float.floatToRawIntBits(value) & 0xffffffffL;
    }
}
