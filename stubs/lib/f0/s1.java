/* Stand-in for androidx.compose.runtime.Recomposer.State. */
package f0;

public enum s1 {
    ShutDown, ShuttingDown, Inactive, InactivePendingWork, Idle, PendingWork
}
