/* Stand-in for okhttp3.internal.connection.ExchangeFinder: i() = find(), j() = routePlanner. */
package n5;

public interface g_2 {
    o_2 i();

    r_2 j();
}
