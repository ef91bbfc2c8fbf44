/* Stand-in for androidx.compose.runtime.State. */
package f0;

public interface p2_2 {
    Object getValue();
}
