/* Stand-in for androidx.compose.animation.core.InfiniteTransition (compile-only): a = run(). */
package n;

public class d0_2 {
    public void a(f0.q_2 composer, int changed) {
    }
}
