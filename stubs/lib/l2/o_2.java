/* Stand-in for androidx.compose.ui.unit.Velocity: b = x, c = y, f = toString. */
package l2;

public final class o_2 {
    private o_2() {
    }

    public static float b(long packed) {
        return Float.intBitsToFloat((int) (packed >>> 32));
    }

    public static float c(long packed) {
        return Float.intBitsToFloat((int) packed);
    }

    public static String f(long packed) {
        return "(" + b(packed) + ", " + c(packed) + ") px/sec";
    }
}
