/* Stand-in for kotlin.coroutines.Continuation (compile-only): g = resumeWith. */
package g4;

public interface c_2 {
    h_2 getContext();

    void g(Object result);
}
