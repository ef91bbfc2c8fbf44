/* Stand-in for androidx.compose.ui.Alignment.Vertical; a = the android Gravity it maps to. */
package t0;

public final class d_2 {
    public final int a;

    public d_2(int gravity) {
        this.a = gravity;
    }
}
