/* Stand-in for a merged library type whose o() result takes a position (compile-only). */
package b4;

public class h_2 {
    public h_2 o() {
        return this;
    }

    public void i(float x, float y) {
    }
}
