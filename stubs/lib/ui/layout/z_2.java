/* Stand-in for foundation.layout SpacerKt/PaddingKt: b = Spacer, h = padding(horizontal, vertical). */
package ui.layout;

import android.view.View;

public final class z_2 {
    private z_2() {
    }

    public static void b(f0.q_2 composer, t0.m_2 modifier) {
        composer.add(new View(composer.context()), modifier);
    }

    public static t0.m_2 h(t0.m_2 modifier, float horizontal, float vertical) {
        return new t0.g_2(t0.g_2.PADDING, horizontal, vertical, null, modifier);
    }
}
