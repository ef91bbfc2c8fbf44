/* Stand-in for androidx.compose.ui.layout.Placeable.PlacementScope (compile-only): d = ruler value, NaN if none. */
package o1;

public class z_2 {
    public float d(i_2 ruler) {
        return Float.NaN;
    }
}
