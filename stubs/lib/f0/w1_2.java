/* Stand-in for androidx.compose.runtime.Recomposer (compile-only): c = lock, u = state, h = pending changes. */
package f0;

public class w1_2 {
    public final Object c = new Object();
    public final p2_2 u = () -> s1.Idle;
    public final k.e0_2 h = new k.e0_2();

    public a5.h_2 x() {
        return null;
    }
}
