/* Stand-in for Arrangement.spacedBy(space, alignment): a = space in dp. */
package t;

public final class c_2 implements m_2 {
    public final float a;
    public final Object b;

    public c_2(float space, Object alignment) {
        this.a = space;
        this.b = alignment;
    }
}
