/* Stand-in for the scrollBy suspend lambda of the scroll semantics (compile-only). */
package app.support;

import kotlin.Unit;

public final class h1_2 implements p4.e_2 {
    public final i1_2 a;
    public final float b;
    public final float c;

    public h1_2(i1_2 node, float x, float y, g4.c_2 completion) {
        this.a = node;
        this.b = x;
        this.c = y;
    }

    @Override
    public Object e(Object scope, Object continuation) {
        return Unit.INSTANCE;
    }
}
