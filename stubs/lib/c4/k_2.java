/* Stand-in for kotlin.UNINITIALIZED_VALUE (marker of a lazy value not yet computed). */
package c4;

public final class k_2 {
    public static final k_2 a = new k_2();

    private k_2() {
    }
}
