/* Stand-in for androidx.collection.MutableScatterSet: a = metadata, b = elements, c = size. */
package k;

import java.util.Objects;

/**
 * Probes linearly slot by slot and always doubles, unlike MutableScatterSet's grouped quadratic
 * probing and in-place cleanup of deleted slots.
 */
public class e0_2 {
    public long[] a;
    public Object[] b;
    public int c;
    private int used;

    public e0_2() {
        init(7);
    }

    private void init(int capacity) {
        a = l0_2.meta(capacity);
        b = new Object[capacity];
        c = 0;
        used = 0;
    }

    private int index(Object e) {
        return l0_2.find(a, b.length, l0_2.hash(Objects.hashCode(e)), i -> Objects.equals(b[i], e));
    }

    /** add; false when already there. */
    public boolean a(Object e) {
        if (index(e) >= 0) {
            return false;
        }
        if (used + 1 > b.length * 7 / 8) {
            long[] oldMeta = a;
            Object[] old = b;
            init(old.length * 2 + 1);
            for (int j = 0; j < old.length; j++) {
                if (l0_2.full(oldMeta, j)) {
                    a(old[j]);
                }
            }
        }
        int hash = l0_2.hash(Objects.hashCode(e));
        int s = l0_2.free(a, b.length, hash);
        if (l0_2.ctrl(a, s) == l0_2.a) {
            used++;
        }
        l0_2.mark(a, s, hash & 0x7F);
        b[s] = e;
        c++;
        return true;
    }

    /** plusAssign. */
    public void i(Object e) {
        a(e);
    }

    /** remove. */
    public boolean k(Object e) {
        int i = index(e);
        if (i < 0) {
            return false;
        }
        l0_2.mark(a, i, l0_2.DELETED);
        b[i] = null;
        c--;
        return true;
    }

    /** isEmpty. */
    public boolean g() {
        return c == 0;
    }
}
