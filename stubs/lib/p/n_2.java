/* Stand-in for androidx.compose.foundation.ScrollKt: g = Modifier.verticalScroll(state). */
package p;

public final class n_2 {
    private n_2() {
    }

    public static t0.m_2 g(a1_2 state) {
        return new t0.g_2(t0.g_2.SCROLL, 0f, 0f, state, null);
    }
}
