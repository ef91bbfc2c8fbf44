/* Stand-in for okhttp3.internal.connection.RealConnection; compile-only. */
package n5;

public class o_2 {
}
