/* Stand-in for kotlinx.coroutines.ChildHandle (compile-only). */
package a5;

public interface k_2 {
    s0_2 getParent();
}
