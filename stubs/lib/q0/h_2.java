/* Stand-in for androidx.compose.runtime.saveable.RememberSaveableKt: b = rememberSaveable (kept per position). */
package q0;

public final class h_2 {
    private h_2() {
    }

    /**
     * Ignores inputs and saver, so nothing is saved or re-keyed.
     */
    public static Object b(Object[] inputs, Object saver, p4.a_2 init, f0.q_2 composer, int changed) {
        Object value = composer.L();
        if (value == f0.l_2.a) {
            value = init.a();
            composer.f0(value);
        }
        return value;
    }
}
