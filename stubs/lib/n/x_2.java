/* Stand-in for androidx.compose.animation.core.FloatSpringSpec (compile-only). */
package n;

public class x_2 implements w_2 {
    public final float a;
    public final float b;
    public final float c;

    public x_2(float dampingRatio, float stiffness, float visibilityThreshold) {
        this.a = dampingRatio;
        this.b = stiffness;
        this.c = visibilityThreshold;
    }
}
