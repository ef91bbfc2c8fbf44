/* Stand-in for androidx.compose.ui.node.LayoutNode (compile-only). */
package q1;

public class d0_2 {
}
