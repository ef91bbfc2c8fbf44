/* Stand-in for a boxed androidx.compose.ui.unit.IntSize: a = packed size. */
package l2;

public final class j_2 {
    public final long a;

    public j_2(long packed) {
        this.a = packed;
    }
}
