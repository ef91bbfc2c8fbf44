package app.call;

/** Receives the reason when the capture consent closes. */
public interface SessionCallback {
    void onReason(String reason);
}
