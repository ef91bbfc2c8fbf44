/* Stand-in for androidx.compose.ui.layout.Ruler (compile-only). */
package o1;

public class i_2 {
}
