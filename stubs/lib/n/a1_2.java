/* Stand-in for androidx.compose.animation.core.VectorizedFiniteAnimationSpec
 * (b isInfinite, c durationNanos, l endVelocity, m valueFromNanos, o velocityFromNanos). */
package n;

public interface a1_2 {
    boolean b();

    long c(o_2 initialValue, o_2 targetValue, o_2 initialVelocity);

    o_2 l(o_2 initialValue, o_2 targetValue, o_2 initialVelocity);

    o_2 m(long playTimeNanos, o_2 initialValue, o_2 targetValue, o_2 initialVelocity);

    o_2 o(long playTimeNanos, o_2 initialValue, o_2 targetValue, o_2 initialVelocity);
}
