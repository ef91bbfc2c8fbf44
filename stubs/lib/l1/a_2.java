/* Stand-in for androidx.compose.ui.input.pointer.util.VelocityTracker1D (compile-only): b = calculateVelocity(max). */
package l1;

public class a_2 {
    public float b(float maximumVelocity) {
        return 0f;
    }
}
