/* Stand-in for androidx.compose.runtime.snapshots.Snapshot (compile-only). */
package r0;

public abstract class f_2 {
}
