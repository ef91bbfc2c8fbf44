/* Stand-in for a runtime lambda group (Function0); kind 15 = SnapshotStateObserver's drain (compile-only). */
package b;

import kotlin.Unit;

public final class u_2 implements p4.a_2 {
    public final int d;
    public final Object e;

    public u_2(int kind, Object captured) {
        this.d = kind;
        this.e = captured;
    }

    @Override
    public Object a() {
        return Unit.INSTANCE;
    }
}
