/* Stand-in for Compose runtime top-level functions (EffectsKt, Updater, SnapshotStateKt, ...). */
package f0;

public final class j_2 {
    private j_2() {
    }

    /** LaunchedEffect(key) { block }. */
    public static void e(q_2 composer, Object key, p4.e_2 block) {
        composer.effect(key, block);
    }

    /** Updater.set: measure policy and modifier act on the current node; the rest is ignored. */
    public static void t(q_2 composer, Object value, q1.d_2 op) {
        if (op == q1.e_2.e) {
            if (value instanceof ui.layout.h0_2) {
                ui.layout.h0_2 row = (ui.layout.h0_2) value;
                composer.policy(true, row.b, row.a);
            } else if (value instanceof ui.layout.o_2) {
                composer.policy(false, android.view.Gravity.START, ((ui.layout.o_2) value).a);
            }
        } else if (op == q1.e_2.c) {
            composer.modify(composer.top(), value);
        }
    }

    /** Updater.set(compositeKeyHash). */
    public static void n(q_2 composer, int hash, q1.d_2 op) {
    }

    /** Updater.init. */
    public static void r(q_2 composer, q1.c_2 block) {
    }

    /** updateChangedFlags. */
    public static int v(int flags) {
        return flags;
    }

    /** mutableStateOf(value). */
    public static x0_2 p(Object value) {
        return new b1_2(value);
    }
}
