/* Stand-in for kotlin.text.MatchGroup: a = value, b = range. */
package y4;

public final class c_2 {
    public final String a;
    public final o4.c_2 b;

    public c_2(String value, o4.c_2 range) {
        this.a = value;
        this.b = range;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof c_2 && a.equals(((c_2) o).a) && b.equals(((c_2) o).b);
    }

    @Override
    public int hashCode() {
        return a.hashCode() * 31 + b.hashCode();
    }

    @Override
    public String toString() {
        return "MatchGroup(value=" + a + ", range=" + b + ")";
    }
}
