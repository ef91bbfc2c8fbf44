package app.call;

/** Capture control as the call controller uses it. */
public interface CaptureHost {
    void stopCapture();

    void closeWithReason(String reason);
}
