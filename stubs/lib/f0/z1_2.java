/* Stand-in for androidx.compose.runtime.RememberObserverHolder (compile-only). */
package f0;

public class z1_2 {
}
