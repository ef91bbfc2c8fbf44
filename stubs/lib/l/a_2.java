/* Stand-in for androidx.collection ContainerHelpers / RuntimeHelpers. */
package l;

public final class a_2 {
    private a_2() {
    }

    /** Binary search over the first size keys; ~insertionPoint when absent. */
    public static int b(long[] keys, int size, long key) {
        int lo = 0;
        int hi = size - 1;
        while (lo <= hi) {
            int mid = (lo + hi) >>> 1;
            long v = keys[mid];
            if (v < key) {
                lo = mid + 1;
            } else if (v > key) {
                hi = mid - 1;
            } else {
                return mid;
            }
        }
        return ~lo;
    }

    public static void d(String message) {
        throw new IndexOutOfBoundsException(message);
    }
}
