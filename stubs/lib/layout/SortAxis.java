/* Stand-in for a Compose semantics class (androidx.compose.ui.semantics / LayoutNode) that LayoutOrder reads. */
package layout;

import kotlin.Pair;
import app.geometry.Rect;

import java.util.Comparator;

/**
 * Geometric orders. HORIZONTAL: nodes right to left (right edge descending), then top, bottom,
 * left descending. VERTICAL: nodes left to right, then top, bottom, right. BY_POSITION: row
 * groups by top, then bottom.
 */
public final class SortAxis implements Comparator<Object> {
    public static final SortAxis HORIZONTAL = new SortAxis(0);
    public static final SortAxis VERTICAL = new SortAxis(1);
    public static final SortAxis BY_POSITION = new SortAxis(2);

    private final int kind;

    private SortAxis(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object first, Object second) {
        if (kind == 2) {
            Rect a = (Rect) ((Pair) first).getFirst();
            Rect b = (Rect) ((Pair) second).getFirst();
            int r = Float.compare(a.top, b.top);
            return r != 0 ? r : Float.compare(a.bottom, b.bottom);
        }
        Rect a = ((SemanticsNode) first).bounds();
        Rect b = ((SemanticsNode) second).bounds();
        int r = kind == 0 ? Float.compare(b.right, a.right) : Float.compare(a.left, b.left);
        if (r == 0) {
            r = Float.compare(a.top, b.top);
        }
        if (r == 0) {
            r = Float.compare(a.bottom, b.bottom);
        }
        if (r == 0) {
            r = kind == 0 ? Float.compare(b.left, a.left) : Float.compare(a.right, b.right);
        }
        return r;
    }
}
