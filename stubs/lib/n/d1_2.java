/* Stand-in for androidx.compose.animation.core.VectorizedKeyframesSpec (compile-only). */
package n;

public class d1_2 {
    public final k.v_2 a;
    public final k.w_2 b;
    public final int c;
    public final Object d;

    public d1_2(k.v_2 times, k.w_2 keyframes, int durationMillis, Object arcMode) {
        this.a = times;
        this.b = keyframes;
        this.c = durationMillis;
        this.d = arcMode;
    }
}
