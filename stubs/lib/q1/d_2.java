/* Stand-in for a ComposeUiNode setter (Function2<ComposeUiNode, T, Unit>); a tells them apart. */
package q1;

public final class d_2 {
    public final int a;

    public d_2(int which) {
        this.a = which;
    }
}
