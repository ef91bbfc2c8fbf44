/* Stand-in for a Compose semantics class (androidx.compose.ui.semantics / LayoutNode) that LayoutOrder reads. */
package layout;

/** The name of one semantics property. */
public final class SemanticsKey {
    public final String name;

    public SemanticsKey(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "SemanticsKey: " + name;
    }
}
