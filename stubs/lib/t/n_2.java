/* Stand-in for androidx.compose.foundation.layout.ColumnKt: a = columnMeasurePolicy. */
package t;

public final class n_2 {
    private n_2() {
    }

    public static ui.layout.o_2 a(Object arrangement, f0.q_2 composer, int changed) {
        return new ui.layout.o_2(arrangement instanceof c_2 ? ((c_2) arrangement).a : 0f);
    }
}
