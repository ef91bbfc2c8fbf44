/* Stand-in for kotlin.coroutines.intrinsics.CoroutineSingletons (compile-only). */
package h4;

public enum a_2 {
    COROUTINE_SUSPENDED,
    UNDECIDED,
    RESUMED
}
