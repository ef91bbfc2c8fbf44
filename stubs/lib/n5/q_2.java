/* Stand-in for okhttp3.internal.connection.RealConnectionPool(taskRunner); compile-only. */
package n5;

public final class q_2 {
    public final m5.e_2 taskRunner;

    public q_2(m5.e_2 taskRunner) {
        this.taskRunner = taskRunner;
    }
}
