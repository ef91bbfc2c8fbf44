package app.call;

/** Why screen capture ended. */
public enum CaptureStopReason {
    PROJECTION_STOPPED
}
