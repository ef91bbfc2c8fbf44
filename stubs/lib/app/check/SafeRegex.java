/* Stand-in for kotlin.text.Regex as the merged code names it. */
package app.check;

/**
 * A compiled pattern that tells whether a whole text matches it. {@code q4.s_2} is the
 * implementation; callers that hold a pattern only to test whole strings use this type.
 */
public interface SafeRegex {

    /** True when the whole input matches. */
    boolean b(CharSequence input);

    default boolean matches(CharSequence input) {
        return b(input);
    }
}
