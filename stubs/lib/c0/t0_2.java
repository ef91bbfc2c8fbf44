/* Stand-in for androidx.compose.material3.ButtonKt: b = Button, c = TextButton, both an enabled android Button. */
package c0;

import android.widget.Button;

public final class t0_2 {
    private t0_2() {
    }

    public static void b(p4.a_2 onClick, t0.m_2 modifier, boolean enabled, Object shape, Object colors,
            Object elevation, Object border, Object contentPadding, n0.e_2 content, f0.q_2 composer, int changed,
            int defaults) {
        // Shape, colors, elevation, border and padding are ignored.
        button(new Button(composer.context()), onClick, modifier, content, composer);
    }

    public static void c(p4.a_2 onClick, t0.m_2 modifier, boolean enabled, Object shape, Object colors,
            Object border, Object contentPadding, n0.e_2 content, f0.q_2 composer, int changed, int defaults) {
        Button b = new Button(composer.context(), null, android.R.attr.borderlessButtonStyle);
        button(b, onClick, modifier, content, composer);
    }

    private static void button(Button b, p4.a_2 onClick, t0.m_2 modifier, n0.e_2 content, f0.q_2 composer) {
        b.setAllCaps(false);
        // Always enabled; Material3 buttons ignore clicks when enabled is false.
        b.setEnabled(true);
        b.setText("");
        b.setOnClickListener(v -> onClick.a());
        composer.add(b, modifier);
        composer.push(b);
        content.d(null, composer, 0);
        composer.pop();
    }
}
