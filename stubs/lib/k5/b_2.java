/* Stand-in for okhttp3.internal.UnreadableResponseBody: keeps type and length, refuses source(). */
package k5;

import j5.o_2;

public final class b_2 extends j5.v_2 {
    private final o_2 type;
    private final long length;

    public b_2(o_2 type, long length) {
        this.type = type;
        this.length = length;
    }

    @Override
    public long a() {
        return length;
    }

    @Override
    public o_2 c() {
        return type;
    }

    @Override
    public a6.i_2 f() {
        throw new IllegalStateException("Cannot read raw response body of a converted body.");
    }
}
