/* Stand-in for kotlin.collections.CollectionsKt.sortWith. */
package app.collections;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** In-place list operations. */
public final class ListOps {
    private ListOps() {
    }

    /** Sorts the list in place; the sort is stable, so equal elements keep their order. */
    public static void sortWith(List list, Comparator comparator) {
        if (list.size() > 1) {
            Collections.sort(list, comparator);
        }
    }
}
