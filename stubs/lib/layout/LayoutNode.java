/* Stand-in for a Compose semantics class (androidx.compose.ui.semantics / LayoutNode) that LayoutOrder reads. */
package layout;

import app.direction.LayoutDirection;

/** The layout side of a semantics node: direction, z-index and placement order. */
public final class LayoutNode {
    public LayoutDirection layoutDirection = LayoutDirection.Ltr;
    public float zIndex;
    public int placeOrder;

    /** Lower z-index first; equal z-index by placement order. */
    public static int compareZ(LayoutNode a, LayoutNode b) {
        return a.zIndex == b.zIndex ? Integer.compare(a.placeOrder, b.placeOrder) : Float.compare(a.zIndex, b.zIndex);
    }
}
