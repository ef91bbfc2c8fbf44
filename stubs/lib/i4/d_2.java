/* Stand-in for kotlin.coroutines.jvm.internal.CoroutineStackFrame (compile-only): d = callerFrame. */
package i4;

public interface d_2 {
    d_2 d();
}
