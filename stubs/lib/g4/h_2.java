/* Stand-in for kotlin.coroutines.CoroutineContext (compile-only): o = get(key). */
package g4;

public interface h_2 {
    f_2 o(g_2 key);
}
