/* Stand-in for androidx.compose.animation.core.AnimationSpec: a = vectorize(converter). */
package n;

public interface s_2 {
    d1_2 a(b0.e_2 converter);
}
