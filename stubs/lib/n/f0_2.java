/* Stand-in for a keyframe entity: a = value, b = easing (compile-only). */
package n;

public class f0_2 {
    public Object a;
    public Object b;
}
