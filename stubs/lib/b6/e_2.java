/* Stand-in for androidx.compose.animation.core.VectorizedFloatAnimationSpec (compile-only). */
package b6;

/**
 * Returns fixed results only; the library spec computes duration, values and velocities.
 */
public class e_2 {
    public final int a;
    public final Object b;

    public e_2(int kind, Object anims) {
        this.a = kind;
        this.b = anims;
    }

    public long c(n.o_2 initialValue, n.o_2 targetValue, n.o_2 initialVelocity) {
        return 0L;
    }

    public n.o_2 l(n.o_2 initialValue, n.o_2 targetValue, n.o_2 initialVelocity) {
        return initialVelocity;
    }

    public n.o_2 m(long playTimeNanos, n.o_2 initialValue, n.o_2 targetValue, n.o_2 initialVelocity) {
        return targetValue;
    }

    public n.o_2 o(long playTimeNanos, n.o_2 initialValue, n.o_2 targetValue, n.o_2 initialVelocity) {
        return initialVelocity;
    }
}
