/* Stand-in for kotlin.collections.MapsKt: H = mapCapacity. */
package d4;

public final class v_2 {
    private v_2() {
    }

    public static int H(int expectedSize) {
        if (expectedSize < 0) {
            return expectedSize;
        }
        if (expectedSize < 3) {
            return expectedSize + 1;
        }
        return expectedSize < (1 << 30) ? (int) (expectedSize / 0.75f + 1.0f) : Integer.MAX_VALUE;
    }
}
