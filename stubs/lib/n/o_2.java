/* Stand-in for androidx.compose.animation.core.AnimationVector: a = get(i), b = size. */
package n;

public abstract class o_2 {
    public abstract float a(int index);

    public abstract int b();
}
