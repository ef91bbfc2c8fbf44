/* Stand-in for an okio-package class built with one int (the merged code never reads it); compile-only. */
package a6;

public final class c_2 {
    public final int a;

    public c_2(int a) {
        this.a = a;
    }
}
