/* Stand-in for androidx.compose.runtime.internal.ComposableLambdaImpl: runs its block inside a group keyed by a. */
package n0;

import kotlin.Unit;

public final class e_2 implements p4.e_2, p4.f_2 {
    public final int a;
    public final Object b;

    public e_2(int key, Object block) {
        this.a = key;
        this.b = block;
    }

    @Override
    public Object e(Object composer, Object changed) {
        return d(null, composer, changed);
    }

    @Override
    public Object d(Object scope, Object composer, Object changed) {
        f0.q_2 c = (f0.q_2) composer;
        c.W(a);
        if (b instanceof p4.f_2) {
            ((p4.f_2) b).d(scope, c, changed);
        } else {
            ((p4.e_2) b).e(c, changed);
        }
        c.q(false);
        return Unit.INSTANCE;
    }
}
