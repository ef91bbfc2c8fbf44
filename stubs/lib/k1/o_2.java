/* Stand-in for androidx.compose.ui.input.pointer.PointerInputEventData (compile-only). */
package k1;

import java.util.List;

public class o_2 {
    public long a_3;
    public long b;
    public long c;
    public long d;
    public boolean e;
    public float f;
    public int g;
    public List i;
    public long j;
    public long k;
}
