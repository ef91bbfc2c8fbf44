/* Stand-in for a Compose semantics class (androidx.compose.ui.semantics / LayoutNode) that LayoutOrder reads. */
package layout;

/** The semantics properties the reading order looks at. */
public final class SemanticsProperties {
    /** Boolean: the node's children are ordered as one group, apart from the rest. */
    public static final SemanticsKey MERGE_DESCENDANTS = new SemanticsKey("IsTraversalGroup");

    /** Float: explicit position in the reading order; 0 when absent, lower first. */
    public static final SemanticsKey TRAVERSAL_INDEX = new SemanticsKey("TraversalIndex");

    private SemanticsProperties() {
    }
}
