/* Stand-in for merged helpers: w = ComposedModifierKt.materializeModifier, i = kotlin CharsKt.equals(ignoreCase). */
package p1;

public final class b_2 {
    private b_2() {
    }

    public static t0.m_2 w(f0.q_2 composer, t0.m_2 modifier) {
        return modifier;
    }

    public static boolean i(char a, char b, boolean ignoreCase) {
        if (a == b) {
            return true;
        }
        if (!ignoreCase) {
            return false;
        }
        char ua = Character.toUpperCase(a);
        char ub = Character.toUpperCase(b);
        return ua == ub || Character.toLowerCase(ua) == Character.toLowerCase(ub);
    }
}
