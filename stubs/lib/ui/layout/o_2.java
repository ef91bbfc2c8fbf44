/* Stand-in for the Column MeasurePolicy: a = spacing in dp. */
package ui.layout;

public final class o_2 {
    public final float a;

    public o_2(float spacing) {
        this.a = spacing;
    }
}
