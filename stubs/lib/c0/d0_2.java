/* Stand-in for the material3 ripple node (compile-only): w = its color producer. */
package c0;

public class d0_2 {
    public ColorProducer w;

    public interface ColorProducer {
        long resolveColor();
    }
}
