/* Stand-in for androidx.compose.animation.core.ArcSpline.Arc (compile-only). */
package n;

public class p_2 {
    public final int a;
    public final float[] b;

    public p_2(int mode, float time1, float time2, float x1, float y1, float x2, float y2) {
        this.a = mode;
        this.b = new float[] {time1, time2, x1, y1, x2, y2};
    }
}
