/* Stand-in for one Modifier.Element chained to the next (CombinedModifier); f0.q_2.modify applies the chain. */
package t0;

public class g_2 implements m_2 {
    public static final int FILL_WIDTH = 1;
    public static final int HEIGHT = 2;
    public static final int WEIGHT = 3;
    public static final int PADDING = 4;
    public static final int SCROLL = 5;
    public static final int SEMANTICS = 6;

    public final int kind;
    public final float x;
    public final float y;
    public final Object extra;
    public final m_2 next;

    public g_2(int kind, float x, float y, Object extra, m_2 next) {
        this.kind = kind;
        this.x = x;
        this.y = y;
        this.extra = extra;
        this.next = next;
    }
}
