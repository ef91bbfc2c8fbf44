/* Stand-in for kotlinx.coroutines.channels.SendChannel (compile-only): e = send, t = trySend. */
package c5;

public interface r_2 {
    Object e(g4.c_2 continuation, Object element);

    Object t(Object element);
}
