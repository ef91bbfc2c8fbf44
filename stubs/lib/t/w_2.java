/* Stand-in for androidx.compose.foundation.layout.LayoutWeightElement (Modifier.weight). */
package t;

public final class w_2 extends t0.g_2 {
    public w_2(float weight, boolean fill) {
        super(WEIGHT, weight, 0f, null, null);
    }
}
