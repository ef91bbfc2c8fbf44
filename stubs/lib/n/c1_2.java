/* Stand-in for androidx.compose.animation.core.VectorizedKeyframeSpecElementInfo (compile-only). */
package n;

public class c1_2 {
    public final o_2 a;
    public final Object b;

    public c1_2(o_2 vector, Object easing) {
        this.a = vector;
        this.b = easing;
    }
}
