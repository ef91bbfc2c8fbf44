/* Stand-in for ComposeUiNode.Constructor (node factory; the composer makes a LinearLayout). */
package q1;

public final class w_2 {
}
