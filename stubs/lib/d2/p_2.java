/* Stand-in for androidx.compose.ui.text.font.FontFamily.Companion: c = Monospace. */
package d2;

public final class p_2 {
    public static final m_2 c = new m_2(android.graphics.Typeface.MONOSPACE);

    private p_2() {
    }
}
