/* Stand-in for kotlinx.coroutines.BuildersKt (compile-only): n = launch$default. */
package a5;

public final class x_2 {
    private x_2() {
    }

    public static s0_2 n(Object scope, Object context, p4.e_2 block, int mask) {
        throw new UnsupportedOperationException("coroutines are not run here");
    }
}
