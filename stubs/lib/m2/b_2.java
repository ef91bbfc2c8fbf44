/* Stand-in for androidx.compose.ui.unit.fontscaling.FontScaleConverterFactory: a = forScale (no tables here). */
package m2;

public final class b_2 {
    private b_2() {
    }

    public static a_2 a(float fontScale) {
        return null;
    }
}
