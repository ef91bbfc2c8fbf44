/* Stand-in for kotlin.ranges.RangesKt: K = until, o = coerceIn. */
package o4;

public final class a_2 {
    private a_2() {
    }

    public static c_2 K(int from, int to) {
        return to <= Integer.MIN_VALUE ? new c_2(1, 0) : new c_2(from, to - 1);
    }

    public static int o(int value, int min, int max) {
        if (min > max) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + max + " is less than minimum " + min + ".");
        }
        return value < min ? min : Math.min(value, max);
    }
}
