/* Stand-in for an R8-outlined string concatenation. */
package text;

/** Joins the pieces of a message. */
public final class Concat {
    private Concat() {
    }

    /** The three texts one after the other, e.g. join("a(", "b", ")") = "a(b)". */
    public static String join(String first, String second, String third) {
        return first + second + third;
    }
}
