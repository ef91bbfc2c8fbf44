package app.call;

/** Capture control: stop it, or close it with a reason (CaptureManager). */
public interface CaptureHost {
    void stopCapture();

    void closeWithReason(String reason);
}
