/* Stand-in for an R8-outlined data-class hash step. */
package app.hash;

/** One step of a field-by-field hash code. */
public final class HashCombiner {
    private HashCombiner() {
    }

    /** Adds the hash of {@code value} to {@code acc}, then multiplies by {@code multiplier}. */
    public static int combine(int value, int acc, int multiplier) {
        return (acc + Integer.hashCode(value)) * multiplier;
    }
}
