/* Stand-in for okhttp3.ResponseBody: a() contentLength, c() contentType, f() source. */
package j5;

public abstract class v_2 {
    public abstract long a();

    public abstract o_2 c();

    public abstract a6.i_2 f();
}
