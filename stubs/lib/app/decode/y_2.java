/* Stand-in for the spacedBy alignment lambda (Function2 size, layoutDirection -> offset); 21 = start (0). */
package app.decode;

public final class y_2 implements p4.e_2 {
    public final int d;

    public y_2(int kind) {
        this.d = kind;
    }

    @Override
    public Object e(Object size, Object layoutDirection) {
        return 0;
    }
}
