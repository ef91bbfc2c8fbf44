/* Stand-in for androidx.collection.ScatterMapKt: the control-byte layout shared by the scatter map and set
 * (byte per slot: 0x80 empty, 0xFE deleted, 0xFF sentinel after the last slot, below 0x80 full). */
package k;

import java.util.function.IntPredicate;

public final class l0_2 {
    public static final int a = 0x80;
    static final int DELETED = 0xFE;

    private l0_2() {
    }

    /** Metadata for capacity 2^n - 1: (capacity + 1) / 8 + 1 words, so walks see exactly capacity slots. */
    static long[] meta(int capacity) {
        long[] m = new long[(capacity + 1) / 8 + 1];
        java.util.Arrays.fill(m, 0x8080808080808080L);
        mark(m, capacity, 0xFF);
        return m;
    }

    static int ctrl(long[] m, int i) {
        return (int) (m[i >> 3] >>> ((i & 7) << 3)) & 0xFF;
    }

    static void mark(long[] m, int i, int value) {
        int shift = (i & 7) << 3;
        m[i >> 3] = m[i >> 3] & ~(0xFFL << shift) | (long) value << shift;
    }

    public static boolean full(long[] m, int i) {
        return ctrl(m, i) < 0x80;
    }

    static int hash(int h) {
        h *= 0xCC9E2D51;
        return (h ^ h << 16) & 0x7fffffff;
    }

    static int find(long[] m, int capacity, int hash, IntPredicate same) {
        int i = (hash >>> 7) % capacity;
        for (int n = 0; n < capacity; n++, i = (i + 1) % capacity) {
            int c = ctrl(m, i);
            if (c == a) {
                return -1;
            }
            if (c == (hash & 0x7F) && same.test(i)) {
                return i;
            }
        }
        return -1;
    }

    /** First empty or deleted slot on the probe path of hash (the caller keeps the table under 7/8 full). */
    static int free(long[] m, int capacity, int hash) {
        int i = (hash >>> 7) % capacity;
        while (full(m, i)) {
            i = (i + 1) % capacity;
        }
        return i;
    }
}
