/* Stand-in for androidx.compose.foundation.layout.SizeKt: a = fillMaxWidth(), b = height(dp). */
package ui.layout;

public final class k0_2 {
    public static final r_2 a = new r_2();

    private k0_2() {
    }

    public static t0.m_2 b(float height) {
        return new t0.g_2(t0.g_2.HEIGHT, height, 0f, null, null);
    }
}
