/* Stand-in for androidx.compose.ui.input.pointer.PointerInputData: a = uptime, b = position, c = down. */
package k1;

public class n_2 {
    public final long a;
    public final long b;
    public final boolean c;

    public n_2(long uptime, long position, boolean down) {
        this.a = uptime;
        this.b = position;
        this.c = down;
    }
}
