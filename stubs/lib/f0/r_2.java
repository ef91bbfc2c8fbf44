/* Stand-in for R8 string/hash outlines merged into the Compose runtime package. */
package f0;

public final class r_2 {
    private r_2() {
    }

    /** (h + s.hashCode()) * m, the data-class hash step. */
    public static int c(int h, int m, String s) {
        return (h + s.hashCode()) * m;
    }

    public static String i(int n, String prefix) {
        return prefix + n;
    }

    public static String k(String a, String b, String c) {
        return a + b + c;
    }
}
