package app.pairing;

/** Screen-capture consent slot; pending is the request waiting for the user's answer. */
public final class ConsentState {
    public volatile Object pending;
}
