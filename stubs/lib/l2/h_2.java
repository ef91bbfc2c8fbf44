/* Stand-in for a boxed androidx.compose.ui.unit.IntOffset: a = packed offset. */
package l2;

public final class h_2 {
    public final long a;

    public h_2(long packed) {
        this.a = packed;
    }
}
