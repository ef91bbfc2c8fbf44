/* Stand-in for androidx.compose.ui.platform.AndroidComposeView (compile-only). */
package r1;

import android.view.View;

public class s_2 {
    public static final k.c0_2 N0 = new k.c0_2();
    public static Class K0;
    private boolean showLayoutBounds;
    private View root;

    public static void m(View view) {
        if (view != null) {
            view.invalidate();
        }
    }

    public View getRoot() {
        return root;
    }

    public boolean getShowLayoutBounds() {
        return showLayoutBounds;
    }

    public void setShowLayoutBounds(boolean show) {
        showLayoutBounds = show;
    }

    /** screenToLocal. */
    public long D(long position) {
        return position;
    }
}
