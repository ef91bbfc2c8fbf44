/* Stand-in for kotlin.ranges.IntRange: d = first, e = last (inclusive). */
package o4;

public final class c_2 {
    public final int d;
    public final int e;

    public c_2(int first, int last) {
        this.d = first;
        this.e = last;
    }

    public boolean isEmpty() {
        return d > e;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof c_2 && (isEmpty() && ((c_2) o).isEmpty() || d == ((c_2) o).d && e == ((c_2) o).e);
    }

    @Override
    public int hashCode() {
        return isEmpty() ? -1 : 31 * d + e;
    }

    @Override
    public String toString() {
        return d + ".." + e;
    }
}
