/* Stand-in for androidx.compose.material3.SwitchKt: a = Switch, an enabled android Switch. */
package c0;

import android.widget.Switch;

public final class g1_2 {
    private g1_2() {
    }

    public static void a(boolean checked, p4.c_2 onCheckedChange, t0.m_2 modifier, boolean enabled, Object colors,
            f0.q_2 composer, int changed) {
        Switch view = new Switch(composer.context());
        view.setChecked(checked);
        // Ignores enabled; Compose's Switch blocks interaction when it is false.
        view.setEnabled(true);
        if (onCheckedChange != null) {
            view.setOnCheckedChangeListener((v, isChecked) -> onCheckedChange.f(isChecked));
        }
        composer.add(view, modifier);
    }
}
