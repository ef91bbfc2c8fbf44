/* Stand-in for androidx.compose.ui.semantics.SemanticsModifierKt: a = Modifier.semantics (block gets the View). */
package x1;

public final class l_2 {
    private l_2() {
    }

    public static t0.m_2 a(t0.m_2 modifier, p4.c_2 block) {
        return new t0.g_2(t0.g_2.SEMANTICS, 0f, 0f, block, modifier);
    }
}
