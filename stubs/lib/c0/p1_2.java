/* Stand-in for androidx.compose.material3.TypographyKt: a = LocalTypography (its default factory). */
package c0;

public final class p1_2 {
    private static final o1_2 DEFAULT = new o1_2();
    public static final p4.a_2 a = () -> DEFAULT;

    private p1_2() {
    }
}
