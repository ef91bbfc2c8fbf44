/* Stand-in for okhttp3.Response.Builder: field g = body, a() = build(). */
package j5;

public final class s_2 {
    public v_2 g;

    public t_2 a() {
        return new t_2(g);
    }
}
