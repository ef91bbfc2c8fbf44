/* Stand-in for kotlin.coroutines.CoroutineContext.Element (compile-only). */
package g4;

public interface f_2 extends h_2 {
    g_2 getKey();
}
