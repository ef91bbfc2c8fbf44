/* Stand-in for the Row MeasurePolicy: a = spacing in dp, b = vertical gravity. */
package ui.layout;

public final class h0_2 {
    public final float a;
    public final int b;

    public h0_2(float spacing, int gravity) {
        this.a = spacing;
        this.b = gravity;
    }
}
