/* Stand-in for androidx.collection.MutableIntObjectMap: a = metadata, b = keys, c = values, e = size. */
package k;

/**
 * Probes linearly slot by slot, where MutableIntObjectMap probes groups of eight slots along a
 * quadratic sequence.
 */
public class w_2 {
    public long[] a;
    public int[] b;
    public Object[] c;
    public int e;

    public w_2(int initialCapacity) {
        int capacity = 7;
        while (capacity * 7 / 8 < initialCapacity) {
            capacity = capacity * 2 + 1;
        }
        a = l0_2.meta(capacity);
        b = new int[capacity];
        c = new Object[capacity];
    }

    /** containsKey. */
    public boolean a(int key) {
        return l0_2.find(a, b.length, l0_2.hash(key), i -> b[i] == key) >= 0;
    }

    /** set. */
    public void g(int key, Object value) {
        int hash = l0_2.hash(key);
        int i = l0_2.find(a, b.length, hash, j -> b[j] == key);
        if (i < 0) {
            if (e + 1 > b.length * 7 / 8) {
                long[] oldMeta = a;
                int[] oldKeys = b;
                Object[] oldValues = c;
                a = l0_2.meta(oldKeys.length * 2 + 1);
                b = new int[oldKeys.length * 2 + 1];
                c = new Object[b.length];
                e = 0;
                for (int j = 0; j < oldKeys.length; j++) {
                    if (l0_2.full(oldMeta, j)) {
                        g(oldKeys[j], oldValues[j]);
                    }
                }
            }
            i = l0_2.free(a, b.length, hash);
            l0_2.mark(a, i, hash & 0x7F);
            b[i] = key;
            e++;
        }
        c[i] = value;
    }
}
