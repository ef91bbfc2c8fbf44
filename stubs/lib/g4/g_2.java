/* Stand-in for kotlin.coroutines.CoroutineContext.Key (compile-only). */
package g4;

public interface g_2 {
}
