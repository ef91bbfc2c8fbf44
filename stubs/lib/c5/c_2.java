/* Stand-in for kotlinx.coroutines.channels.Channel (compile-only). */
package c5;

public interface c_2 extends r_2 {
}
