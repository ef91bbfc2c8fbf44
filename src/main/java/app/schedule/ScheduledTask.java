package app.schedule;

import android.util.Log;

/** A task as posted to the agent thread: a failure is logged instead of ending the thread. */
public final class ScheduledTask implements Runnable {
    public final Runnable task;

    public ScheduledTask(Runnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        try {
            task.run();
        } catch (RuntimeException e) {
            Log.w("agent", "task failed", e);
        }
    }
}
