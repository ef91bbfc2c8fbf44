/* Stand-in for androidx.compose.ui.text.font.FontWeight: d = weight; e = W600 (bold threshold), h = SemiBold, i = Bold. */
package d2;

public final class k_2 {
    public static final k_2 e = new k_2(600);
    public static final k_2 h = new k_2(600);
    public static final k_2 i = new k_2(700);

    public final int d;

    public k_2(int weight) {
        this.d = weight;
    }
}
