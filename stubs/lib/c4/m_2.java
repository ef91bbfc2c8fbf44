/* Stand-in for kotlin.UnsafeLazyImpl: d = initializer, e = value (k_2.a until computed). */
package c4;

public final class m_2 implements d_2 {
    public p4.a_2 d;
    public Object e = k_2.a;

    @Override
    public Object getValue() {
        if (e == k_2.a) {
            e = d.a();
            d = null;
        }
        return e;
    }

    @Override
    public boolean isInitialized() {
        return e != k_2.a;
    }
}
