/* Stand-in for a ComposeUiNode init block (Function1<ComposeUiNode, Unit>). */
package q1;

public final class c_2 {
}
