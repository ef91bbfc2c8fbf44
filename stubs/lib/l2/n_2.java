/* Stand-in for androidx.compose.ui.unit.TextUnitType. */
package l2;

public final class n_2 {
    public final long a;

    public n_2(long type) {
        this.a = type;
    }
}
