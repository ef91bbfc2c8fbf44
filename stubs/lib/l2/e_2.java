/* Stand-in for androidx.compose.ui.unit.DensityWithConverter. */
package l2;

public class e_2 implements c_2 {
    public final float a;
    public final float b;
    public final m2.a_2 c;

    public e_2(float density, float fontScale, m2.a_2 converter) {
        this.a = density;
        this.b = fontScale;
        this.c = converter;
    }
}
