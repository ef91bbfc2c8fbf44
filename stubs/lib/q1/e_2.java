/* Stand-in for androidx.compose.ui.node.ComposeUiNode.Companion's constructor and setters. */
package q1;

public final class e_2 {
    public static final w_2 b = new w_2();
    /** SetModifier. */
    public static final d_2 c = new d_2(1);
    /** SetResolvedCompositionLocals. */
    public static final d_2 d = new d_2(2);
    /** SetMeasurePolicy. */
    public static final d_2 e = new d_2(3);
    /** SetCompositeKeyHash. */
    public static final d_2 f = new d_2(4);
    /** init block. */
    public static final c_2 g = new c_2();

    private e_2() {
    }
}
