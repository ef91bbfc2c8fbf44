/* Stand-in for androidx.compose.ui.node.CompositionLocalConsumerModifierNodeKt: h = currentValueOf (compile-only). */
package q1;

public final class j_2 {
    private j_2() {
    }

    public static Object h(Object node, Object local) {
        return local instanceof p4.a_2 ? ((p4.a_2) local).a() : null;
    }
}
