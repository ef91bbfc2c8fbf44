package session;

import app.call.Cancellable;

/** Inoltra lo spegnimento all'oggetto che avvolge. */
public final class ControllerHandle {
    public final Cancellable inner;

    public ControllerHandle(Cancellable inner) {
        this.inner = inner;
    }

    /**
     * Cancels the wrapped holder; nothing else is released here.
     */
    public final void shutdown() {
        inner.cancel();
    }
}
