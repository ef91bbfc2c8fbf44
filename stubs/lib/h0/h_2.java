/* Stand-in for androidx.compose.runtime.collection.ScatterSetWrapper: a read-only Set over d. */
package h0;

import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * contains() scans a copied list linearly, unlike ScatterSetWrapper's hashed lookup.
 */
public final class h_2 extends AbstractSet {
    public final k.e0_2 d;

    public h_2(k.e0_2 set) {
        this.d = set;
    }

    @Override
    public Iterator iterator() {
        ArrayList out = new ArrayList();
        for (int i = 0; i < d.b.length; i++) {
            if (k.l0_2.full(d.a, i)) {
                out.add(d.b[i]);
            }
        }
        return out.iterator();
    }

    @Override
    public int size() {
        return d.c;
    }
}
