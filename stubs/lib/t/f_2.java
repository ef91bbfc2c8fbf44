/* Stand-in for androidx.compose.foundation.layout.Arrangement: a = Start, c = Top. */
package t;

public final class f_2 {
    public static final m_2 a = new m_2() { };
    public static final m_2 c = new m_2() { };

    private f_2() {
    }
}
