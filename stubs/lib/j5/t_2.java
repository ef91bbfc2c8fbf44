/* Stand-in for okhttp3.Response: field j = body, a() = newBuilder(). */
package j5;

public final class t_2 {
    public final v_2 j;

    public t_2(v_2 body) {
        this.j = body;
    }

    public s_2 a() {
        s_2 builder = new s_2();
        builder.g = j;
        return builder;
    }
}
