/* Stand-in for androidx.compose.ui.input.pointer.PointerInputChange (compile-only). */
package k1;

import java.util.List;

public class m_2 {
    public final long a;
    public final long b;
    public final long c;
    public final boolean d;

    /**
     * Drops every argument after pressed, all of which Compose's PointerInputChange keeps.
     */
    public m_2(long id, long uptime, long position, boolean pressed, float pressure, long previousUptime,
            long previousPosition, boolean previousPressed, int type, List historical, long scrollDelta,
            long originalEventPosition) {
        this.a = id;
        this.b = uptime;
        this.c = position;
        this.d = pressed;
    }
}
