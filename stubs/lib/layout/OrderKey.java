/* Stand-in for a Compose semantics class (androidx.compose.ui.semantics / LayoutNode) that LayoutOrder reads. */
package layout;

/** Compares two nodes by their traversal index (absent counts as 0). */
public final class OrderKey implements p4.e_2 {
    public static final OrderKey DEFAULT = new OrderKey();

    private OrderKey() {
    }

    private static float traversalIndex(SemanticsNode node) {
        Object value = node.config.values.get(SemanticsProperties.TRAVERSAL_INDEX);
        return value != null ? ((Number) value).floatValue() : 0.0f;
    }

    @Override
    public Object e(Object first, Object second) {
        return Float.compare(traversalIndex((SemanticsNode) first), traversalIndex((SemanticsNode) second));
    }
}
