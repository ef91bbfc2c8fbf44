/* Stand-in for kotlin.Lazy. */
package c4;

public interface d_2 {
    Object getValue();

    boolean isInitialized();
}
