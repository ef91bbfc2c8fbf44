/* Stand-in for androidx.compose.ui.platform helper: i = "show layout bounds" system flag. */
package r1;

public final class d0_2 {
    private d0_2() {
    }

    public static boolean i() {
        return false;
    }
}
