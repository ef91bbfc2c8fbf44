package session;

import app.call.CertificateHolder;

/** Inoltra lo spegnimento all'oggetto che avvolge. */
public final class ControllerHandle {
    public final CertificateHolder inner;

    public ControllerHandle(CertificateHolder inner) {
        this.inner = inner;
    }

    /**
     * Cancels the wrapped holder; nothing else is released here.
     */
    public final void shutdown() {
        inner.cancel();
    }
}
