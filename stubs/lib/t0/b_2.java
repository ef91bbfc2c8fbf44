/* Stand-in for androidx.compose.ui.Alignment.Companion: m = Top, n = CenterVertically. */
package t0;

import android.view.Gravity;

public final class b_2 {
    public static final d_2 m = new d_2(Gravity.TOP);
    public static final d_2 n = new d_2(Gravity.CENTER_VERTICAL);

    private b_2() {
    }
}
