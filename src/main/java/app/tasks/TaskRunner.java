package app.tasks;

import app.compat.AgentRuntime;

/** Hands work from WebRTC callback threads to the agent thread. */
public final class TaskRunner {
    private TaskRunner() {
    }

    public static void post(Runnable task) {
        AgentRuntime.submitTask(task);
    }
}
