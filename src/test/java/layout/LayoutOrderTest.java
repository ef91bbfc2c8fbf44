/*
 * Checks the accessibility ordering of semantics nodes. Nodes are grouped into rows by vertical
 * overlap, ordered within a row by layout direction and pulled forward by a traversal index. A
 * traversal group is followed by its children, or replaced by them when the group itself is
 * excluded.
 */
package layout;

import static org.junit.Assert.assertEquals;

import app.direction.LayoutDirection;
import app.geometry.Rect;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class LayoutOrderTest {
    private static SemanticsNode node(int id, float l, float t, float r, float b) {
        return new SemanticsNode(id, new Rect(l, t, r, b), new SemanticsConfiguration(), new LayoutNode());
    }

    /**
     * The first predicate accepts every node and the second accepts all but exclude. Nodes are
     * passed out of order, so the result comes from the ordering rather than from the input order.
     */
    private static List<Integer> ids(SemanticsNode root, Object exclude, SemanticsNode... list) {
        List<Integer> ids = new ArrayList<>();
        for (Object n : LayoutOrder.orderItems(root, n -> true, n -> n != exclude, List.of(list))) {
            ids.add(((SemanticsNode) n).id);
        }
        return ids;
    }

    @Test
    public void ordersRowsThenDirectionThenTraversalIndex() {
        SemanticsNode root = node(0, 0, 0, 100, 100);
        SemanticsNode a = node(1, 0, 0, 50, 20), b = node(2, 60, 5, 100, 25), c = node(3, 0, 30, 100, 50);
        // d only touches b's bottom and c's top, so it is a row of its own.
        SemanticsNode d = node(4, 0, 25, 10, 30);
        // a (y 0 to 20) and b (y 5 to 25) overlap, so they share a row, ordered left to right.
        assertEquals(List.of(1, 2, 4, 3), ids(root, null, c, d, b, a));
        // Right-to-left on the root reverses order within a row only, not the order of the rows.
        root.layoutNode.layoutDirection = LayoutDirection.Rtl;
        assertEquals(List.of(2, 1, 4, 3), ids(root, null, c, d, b, a));
        root.layoutNode.layoutDirection = LayoutDirection.Ltr;
        // A traversal index of -1 on c moves it ahead of every node that has none.
        c.config.set(SemanticsProperties.TRAVERSAL_INDEX, -1f);
        assertEquals(List.of(3, 1, 2, 4), ids(root, null, d, b, a, c));
    }

    @Test
    public void expandsTraversalGroupsAfterOrInsteadOfTheGroup() {
        SemanticsNode root = node(0, 0, 0, 100, 100);
        SemanticsNode a = node(1, 0, 0, 100, 20), g = node(2, 0, 40, 100, 80);
        g.config.set(SemanticsProperties.MERGE_DESCENDANTS, true);
        g.childNodes.add(node(3, 50, 40, 100, 60));
        g.childNodes.add(node(4, 0, 40, 40, 60));
        // The group keeps its place and its children follow it, the left one (4) before the right
        // one (3).
        assertEquals(List.of(1, 2, 4, 3), ids(root, null, g, a));
        // Excluding the group leaves only its children, in the group's place.
        assertEquals(List.of(1, 4, 3), ids(root, g, g, a));
    }
}
