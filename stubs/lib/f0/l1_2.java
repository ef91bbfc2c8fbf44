/* Stand-in for androidx.compose.runtime.PersistentCompositionLocalMap (type only). */
package f0;

public interface l1_2 {
}
