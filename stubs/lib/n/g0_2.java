/* Stand-in for androidx.compose.animation.core.KeyframesSpec config: a = durationMillis, b = keyframes by time. */
package n;

public class g0_2 {
    public int a = 300;
    public k.w_2 b = new k.w_2(6);
}
