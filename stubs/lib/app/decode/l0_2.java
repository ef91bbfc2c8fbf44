/* Stand-in for androidx.compose.ui.text.TextStyle: size in sp and weight only. */
package app.decode;

public final class l0_2 {
    public final float fontSize;
    public final int fontWeight;

    public l0_2(float fontSize, int fontWeight) {
        this.fontSize = fontSize;
        this.fontWeight = fontWeight;
    }
}
