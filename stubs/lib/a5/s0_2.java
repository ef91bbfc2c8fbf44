/* Stand-in for kotlinx.coroutines.Job (compile-only). */
package a5;

public interface s0_2 extends g4.f_2 {
}
