/* Stand-in for kotlinx.coroutines.flow.StateFlow (compile-only). */
package d5;

public interface b0_2 {
    Object getValue();
}
