/* Stand-in for a Compose semantics class (androidx.compose.ui.semantics / LayoutNode) that LayoutOrder reads. */
package layout;

import java.util.LinkedHashMap;
import java.util.Map;

/** The semantics properties set on one node. */
public final class SemanticsConfiguration {
    public final Map<SemanticsKey, Object> values = new LinkedHashMap<>();

    public SemanticsConfiguration set(SemanticsKey key, Object value) {
        values.put(key, value);
        return this;
    }
}
