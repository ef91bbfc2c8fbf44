/* Stand-in for kotlinx.coroutines.CancellableContinuation (compile-only). */
package a5;

public interface h_2 extends g4.c_2 {
}
