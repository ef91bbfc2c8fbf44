/* Stand-in for androidx.compose.foundation.layout.FillElement (fillMaxWidth). */
package ui.layout;

public final class r_2 extends t0.g_2 {
    public r_2() {
        super(FILL_WIDTH, 1f, 0f, null, null);
    }
}
