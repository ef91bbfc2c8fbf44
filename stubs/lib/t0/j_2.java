/* Stand-in for androidx.compose.ui.Modifier.Companion: a = the empty modifier. */
package t0;

public final class j_2 implements m_2 {
    public static final j_2 a = new j_2();

    private j_2() {
    }
}
