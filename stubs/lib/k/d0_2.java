/* Stand-in for androidx.collection.MutableScatterMap: a = metadata, b = keys, c = values. */
package k;

import java.util.Objects;

/**
 * Probes one slot at a time from (hash >>> 7) % capacity, where MutableScatterMap probes groups of
 * eight slots quadratically, and always doubles when full instead of first clearing deleted slots.
 */
public class d0_2 {
    public long[] a;
    public Object[] b;
    public Object[] c;
    private int size;
    private int used;

    public d0_2() {
        init(7);
    }

    private void init(int capacity) {
        a = l0_2.meta(capacity);
        b = new Object[capacity];
        c = new Object[capacity];
        size = 0;
        used = 0;
    }

    private int index(Object key) {
        return l0_2.find(a, b.length, l0_2.hash(Objects.hashCode(key)), i -> Objects.equals(b[i], key));
    }

    public Object g(Object key) {
        int i = index(key);
        return i < 0 ? null : c[i];
    }

    /** Index of key, or ~slot of a slot claimed for it (the caller stores key and value there). */
    public int f(Object key) {
        int i = index(key);
        if (i >= 0) {
            return i;
        }
        if (used + 1 > b.length * 7 / 8) {
            long[] oldMeta = a;
            Object[] oldKeys = b;
            Object[] oldValues = c;
            init(oldKeys.length * 2 + 1);
            for (int j = 0; j < oldKeys.length; j++) {
                if (l0_2.full(oldMeta, j)) {
                    int s = ~f(oldKeys[j]);
                    b[s] = oldKeys[j];
                    c[s] = oldValues[j];
                }
            }
        }
        int hash = l0_2.hash(Objects.hashCode(key));
        int s = l0_2.free(a, b.length, hash);
        if (l0_2.ctrl(a, s) == l0_2.a) {
            used++;
        }
        l0_2.mark(a, s, hash & 0x7F);
        size++;
        return ~s;
    }

    public Object j(Object key) {
        int i = index(key);
        return i < 0 ? null : k(i);
    }

    public Object k(int index) {
        Object old = c[index];
        l0_2.mark(a, index, l0_2.DELETED);
        b[index] = null;
        c[index] = null;
        size--;
        return old;
    }

    public int size() {
        return size;
    }
}
