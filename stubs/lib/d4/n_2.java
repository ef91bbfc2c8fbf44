/* Stand-in for kotlin.collections.CollectionsKt: b0 = collectionSizeOrDefault(10). */
package d4;

import java.util.Collection;

public final class n_2 {
    private n_2() {
    }

    public static int b0(Iterable items) {
        return items instanceof Collection ? ((Collection) items).size() : 10;
    }
}
