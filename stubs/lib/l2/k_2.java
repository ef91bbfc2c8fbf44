/* Stand-in for androidx.compose.ui.unit.LayoutDirection. */
package l2;

public enum k_2 {
    Ltr, Rtl
}
