/* Stand-in for androidx.compose.ui.text.platform.ImmutableBool (a State<Boolean> that never changes). */
package h2;

public final class k_2 implements f0.p2_2 {
    public final boolean a;

    public k_2(boolean value) {
        this.a = value;
    }

    @Override
    public Object getValue() {
        return Boolean.valueOf(a);
    }
}
