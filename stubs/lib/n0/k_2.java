/* Stand-in for androidx.compose.runtime.internal.RememberEventDispatcher (compile-only). */
package n0;

public class k_2 {
    public Object i;
    public final k.c0_2 d = new k.c0_2();

    public void g(f0.z1_2 holder) {
    }
}
