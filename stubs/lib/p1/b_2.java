/* Stand-in for merged helpers: w = ComposedModifierKt.materializeModifier. */
package p1;

public final class b_2 {
    private b_2() {
    }

    public static t0.m_2 w(f0.q_2 composer, t0.m_2 modifier) {
        return modifier;
    }
}
