/* Stand-in for the SAM Comparator wrapper around a Kotlin function. */
package app.compare;

import java.util.Comparator;

/** A Comparator whose answer comes from a two-argument function returning an Integer. */
public final class SelectorComparator implements Comparator<Object> {
    public final int kind;
    public final p4.e_2 function;

    public SelectorComparator(int kind, p4.e_2 function) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public int compare(Object first, Object second) {
        return ((Number) function.e(first, second)).intValue();
    }
}
