/* Stand-in for a Compose semantics class (androidx.compose.ui.semantics / LayoutNode) that LayoutOrder reads. */
package layout;

import app.geometry.Rect;

import java.util.ArrayList;
import java.util.List;

/** A node of the semantics tree: id, bounds in the window, properties and children. */
public final class SemanticsNode {
    public final int id;
    public final SemanticsConfiguration config;
    public final LayoutNode layoutNode;
    public final List<SemanticsNode> childNodes = new ArrayList<>();
    private final Rect boundsInWindow;

    public SemanticsNode(int id, Rect boundsInWindow, SemanticsConfiguration config, LayoutNode layoutNode) {
        this.id = id;
        this.boundsInWindow = boundsInWindow;
        this.config = config;
        this.layoutNode = layoutNode;
    }

    public Rect bounds() {
        return boundsInWindow;
    }

    /** The node's children in tree order; {@code mask} marks the defaulted options. */
    public static List children(int mask, SemanticsNode node) {
        return new ArrayList<>(node.childNodes);
    }

    @Override
    public String toString() {
        return "SemanticsNode(" + id + ")";
    }
}
