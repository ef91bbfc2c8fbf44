/* Stand-in for androidx.compose.runtime.Composer.Companion.Empty's type (the empty-slot sentinel). */
package f0;

public final class h_2 {
    h_2() {
    }
}
