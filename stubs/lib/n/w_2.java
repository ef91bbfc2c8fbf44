/* Stand-in for androidx.compose.animation.core.FloatAnimationSpec (type only). */
package n;

public interface w_2 {
}
