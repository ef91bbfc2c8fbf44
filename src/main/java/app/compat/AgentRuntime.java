package app.compat;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import java.util.concurrent.Executor;

import app.call.StatsCallback;
import app.schedule.ScheduledTask;
import app.support.MultiHolder;

/**
 * The agent's one work thread. Call state, signalling and timers all run here, so the call
 * controller needs no locks.
 */
public final class AgentRuntime {
    private static final String TAG = "agent";
    private static Handler handler;

    private AgentRuntime() {
    }

    private static synchronized Handler handler() {
        if (handler == null) {
            HandlerThread thread = new HandlerThread("agent");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        return handler;
    }

    public static void submitTask(Runnable task) {
        handler().post(new ScheduledTask(task));
    }

    /** Runs task once after delayMs; the returned handle's cancel() removes it if still pending. */
    public static StatsCallback scheduleTimer(long delayMs, Runnable task) {
        Handler h = handler();
        ScheduledTask scheduled = new ScheduledTask(task);
        h.postDelayed(scheduled, delayMs);
        return new StatsCallback(new MultiHolder(h, null), scheduled);
    }

    public static Executor executor() {
        return AgentRuntime::submitTask;
    }

    public static void logInfo(String message) {
        Log.i(TAG, message);
    }

    public static void logWarning(String message) {
        Log.w(TAG, message);
    }
}
