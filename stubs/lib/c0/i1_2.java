/* Stand-in for androidx.compose.material3.TextKt: b = Text, drawn as a TextView (inside a Button: its label). */
package c0;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class i1_2 {
    private i1_2() {
    }

    /** Bits set in {@code defaults} mark arguments left at their default (placeholders here). */
    public static void b(String text, t0.m_2 modifier, long color, long fontSize, d2.k_2 fontWeight,
            d2.m_2 fontFamily, long letterSpacing, long lineHeight, int overflow, boolean softWrap, int maxLines,
            int minLines, app.decode.l0_2 style, f0.q_2 composer, int changed, int defaults) {
        View top = composer.top();
        // Appends unstyled text into an enclosing text view, while Compose would draw a separately
        // styled Text.
        if (!(top instanceof ViewGroup) && top instanceof TextView) {
            ((TextView) top).append(text);
            return;
        }
        float size = 16f;
        int weight = 400;
        if ((defaults & 1 << 17) == 0 && style != null) {
            size = style.fontSize;
            weight = style.fontWeight;
        }
        if ((defaults & 1 << 4) == 0 && (int) (fontSize >>> 32) == 1) {
            size = Float.intBitsToFloat((int) fontSize);
        }
        if ((defaults & 1 << 6) == 0 && fontWeight != null) {
            weight = fontWeight.d;
        }
        Typeface base = (defaults & 1 << 7) == 0 && fontFamily != null ? fontFamily.a : Typeface.DEFAULT;
        // Ignores letterSpacing, lineHeight, overflow, softWrap, maxLines and minLines, which
        // Compose's Text applies.
        TextView view = new TextView(composer.context());
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        view.setTypeface(Typeface.create(base, weight, false));
        if ((defaults & 1 << 2) == 0 && color != 16L) {
            view.setTextColor((int) (color >>> 32));
        }
        composer.add(view, (defaults & 1 << 1) == 0 ? modifier : null);
    }
}
