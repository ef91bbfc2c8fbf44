/* Stand-in for kotlinx.coroutines.internal.ScopeCoroutine (compile-only). */
package f5;

public class q_2 extends a5.z0_2 {
}
