/* Stand-in for androidx.collection.LongSparseArray: e = sorted keys, f = values, g = size. */
package k;

public class p_2 {
    public long[] e;
    public Object[] f;
    public int g;

    public p_2() {
        this(10);
    }

    public p_2(int capacity) {
        e = new long[Math.max(capacity, 1)];
        f = new Object[e.length];
    }

    /** put. */
    public void b(long key, Object value) {
        int i = l.a_2.b(e, g, key);
        if (i >= 0) {
            f[i] = value;
            return;
        }
        i = ~i;
        if (g == e.length) {
            e = java.util.Arrays.copyOf(e, g * 2);
            f = java.util.Arrays.copyOf(f, g * 2);
        }
        System.arraycopy(e, i, e, i + 1, g - i);
        System.arraycopy(f, i, f, i + 1, g - i);
        e[i] = key;
        f[i] = value;
        g++;
    }

    /** remove: the slot keeps its key and holds the DELETED marker. */
    public void c(long key) {
        int i = l.a_2.b(e, g, key);
        if (i >= 0) {
            f[i] = q_2.a;
        }
    }
}
