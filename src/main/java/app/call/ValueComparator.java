/*
 * Orders c4.f_2 elements by their Integer field e through AppUtils.compareNullable; any other
 * element type fails the cast.
 */
package app.call;

import java.util.Comparator;

import app.util.AppUtils;

public final class ValueComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        return AppUtils.compareNullable((Integer) ((c4.f_2) first).e, (Integer) ((c4.f_2) second).e);
    }
}
