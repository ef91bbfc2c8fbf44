/* Stand-in for androidx.compose.ui.unit.LayoutDirection. */
package app.direction;

/** Reading direction of a layout. */
public enum LayoutDirection {
    Ltr,
    Rtl
}
