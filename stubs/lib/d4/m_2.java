/* Stand-in for kotlin.collections.CollectionsKt: t0 = toList, q0 = plus(Collection, Iterable). */
package d4;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class m_2 {
    private m_2() {
    }

    public static List t0(Iterable items) {
        ArrayList<Object> list = new ArrayList<>();
        for (Object item : items) {
            list.add(item);
        }
        switch (list.size()) {
            case 0:
                return Collections.emptyList();
            case 1:
                return Collections.singletonList(list.get(0));
            default:
                return list;
        }
    }

    public static List q0(Collection first, Iterable second) {
        ArrayList<Object> list = new ArrayList<>(first);
        for (Object item : second) {
            list.add(item);
        }
        return list;
    }
}
