/* Stand-in for androidx.compose.runtime.RecomposeScopeImpl (compile-only). */
package f0;

public class q1_2 {
    public void d() {
    }
}
