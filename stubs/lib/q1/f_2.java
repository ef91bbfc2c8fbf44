/* Stand-in for androidx.compose.ui.node.ComposeUiNode's companion holder: c = the Companion. */
package q1;

public final class f_2 {
    public static final Object c = new Object();

    private f_2() {
    }
}
