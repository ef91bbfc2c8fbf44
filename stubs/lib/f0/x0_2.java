/* Stand-in for androidx.compose.runtime.MutableState. */
package f0;

public interface x0_2 extends p2_2 {
    void setValue(Object value);
}
