/* Stand-in for a Compose semantics class (androidx.compose.ui.semantics / LayoutNode) that LayoutOrder reads. */
package layout;

import java.util.Comparator;

/**
 * A node order with a tie-break: over a SortAxis, ties go by layout z-order; over another
 * AxisComparator, ties go by node id.
 */
public final class AxisComparator implements Comparator<Object> {
    private final Comparator<Object> base;
    private final boolean byId;

    public AxisComparator(SortAxis axis) {
        this.base = axis;
        this.byId = false;
    }

    public AxisComparator(AxisComparator previous) {
        this.base = previous;
        this.byId = true;
    }

    @Override
    public int compare(Object first, Object second) {
        int r = base.compare(first, second);
        if (r != 0) {
            return r;
        }
        SemanticsNode a = (SemanticsNode) first;
        SemanticsNode b = (SemanticsNode) second;
        return byId ? Integer.compare(a.id, b.id) : LayoutNode.compareZ(a.layoutNode, b.layoutNode);
    }
}
