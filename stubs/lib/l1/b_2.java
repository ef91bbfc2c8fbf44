/* Stand-in for androidx.compose.ui.input.pointer.util.VelocityTracker: a = x tracker, b = y tracker. */
package l1;

public class b_2 {
    public final a_2 a = new a_2();
    public final a_2 b = new a_2();
}
