/* Stand-in for kotlinx.coroutines.channels.BufferOverflow (compile-only). */
package c5;

public enum a_2 {
    SUSPEND,
    DROP_OLDEST,
    DROP_LATEST
}
