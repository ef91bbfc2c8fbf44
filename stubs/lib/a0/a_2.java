/* Stand-in for a foundation lambda group (Function0): kind 27 = { ScrollState(0) }. */
package a0;

import kotlin.Unit;

public final class a_2 implements p4.a_2 {
    public final int d;

    public a_2(int kind) {
        this.d = kind;
    }

    @Override
    public Object a() {
        return d == 27 ? new p.a1_2(0) : Unit.INSTANCE;
    }
}
