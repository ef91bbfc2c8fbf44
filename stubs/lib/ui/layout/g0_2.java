/* Stand-in for androidx.compose.foundation.layout.RowKt: a = rowMeasurePolicy. */
package ui.layout;

public final class g0_2 {
    private g0_2() {
    }

    public static h0_2 a(Object arrangement, t0.d_2 alignment, f0.q_2 composer, int changed) {
        float spacing = arrangement instanceof t.c_2 ? ((t.c_2) arrangement).a : 0f;
        return new h0_2(spacing, alignment != null ? alignment.a : android.view.Gravity.TOP);
    }
}
