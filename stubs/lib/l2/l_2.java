/* Stand-in for androidx.compose.ui.unit.LinearFontScaleConverter. */
package l2;

public class l_2 implements m2.a_2 {
    public final float a;

    public l_2(float fontScale) {
        this.a = fontScale;
    }
}
