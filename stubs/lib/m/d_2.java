/* Stand-in for androidx.compose.foundation.gestures FlingCalculator (compile-only). */
package m;

public class d_2 {
    public final float a;
    public final l2.c_2 b;

    public d_2(float friction, l2.c_2 density) {
        this.a = friction;
        this.b = density;
    }
}
