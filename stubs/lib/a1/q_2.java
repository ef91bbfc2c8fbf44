/* Stand-in for androidx.compose.ui.graphics.Color (boxed): a = packed color value. */
package a1;

public final class q_2 {
    public final long a;

    public q_2(long value) {
        this.a = value;
    }
}
