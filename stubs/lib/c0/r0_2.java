/* Stand-in for androidx.compose.material3.ProgressIndicatorKt: a = indeterminate CircularProgressIndicator. */
package c0;

import android.widget.ProgressBar;

public final class r0_2 {
    private r0_2() {
    }

    public static void a(t0.m_2 modifier, long color, float strokeWidth, long trackColor, int strokeCap, float gap,
            f0.q_2 composer, int changed) {
        // Color, stroke, track and gap are ignored here.
        ProgressBar bar = new ProgressBar(composer.context());
        bar.setIndeterminate(true);
        composer.add(bar, modifier);
    }
}
