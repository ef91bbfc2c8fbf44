/* Stand-in for kotlin.NoWhenBranchMatchedException (also KotlinNothingValueException). */
package a5;

public final class o_2 extends RuntimeException {
    public o_2() {
    }
}
