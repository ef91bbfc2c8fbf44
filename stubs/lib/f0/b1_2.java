/* Stand-in for androidx.compose.runtime.SnapshotMutableStateImpl: a new unequal value re-renders the tree. */
package f0;

import java.util.Objects;

public final class b1_2 implements x0_2 {
    private volatile Object value;

    public b1_2(Object value) {
        this.value = value;
    }

    @Override
    public Object getValue() {
        return value;
    }

    @Override
    public void setValue(Object next) {
        if (!Objects.equals(next, value)) {
            value = next;
            // Queues a re-render of every live tree, not a snapshot write.
            q_2.invalidate();
        }
    }

    @Override
    public String toString() {
        return "MutableState(value=" + value + ")";
    }
}
