/* Stand-in for androidx.compose.ui.text.font.FontFamily: a = the android Typeface it draws with. */
package d2;

public class m_2 {
    public final android.graphics.Typeface a;

    public m_2(android.graphics.Typeface typeface) {
        this.a = typeface;
    }
}
