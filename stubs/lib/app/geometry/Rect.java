/* Stand-in for androidx.compose.ui.geometry.Rect. */
package app.geometry;

/** An axis-aligned rectangle in pixels: left, top, right, bottom. */
public final class Rect {
    public final float left;
    public final float top;
    public final float right;
    public final float bottom;

    public Rect(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Rect)) {
            return false;
        }
        Rect r = (Rect) o;
        return Float.compare(left, r.left) == 0 && Float.compare(top, r.top) == 0
                && Float.compare(right, r.right) == 0 && Float.compare(bottom, r.bottom) == 0;
    }

    @Override
    public int hashCode() {
        return ((Float.hashCode(left) * 31 + Float.hashCode(top)) * 31 + Float.hashCode(right)) * 31 + Float.hashCode(bottom);
    }

    @Override
    public String toString() {
        // Prints raw floats as Rect(l, t, r, b); Compose's Rect prints Rect.fromLTRB with one
        // decimal each.
        return "Rect(" + left + ", " + top + ", " + right + ", " + bottom + ")";
    }
}
