package pairing;

/** The setup checklist's steps. */
public enum SetupStep {
    /** The accessibility service that carries the operator's gestures. */
    ACCESSIBILITY,
    /** Notifications allowed, for the capture service's ongoing notification. */
    NOTIFICATIONS,
    /** Battery optimisation off, so the link survives in the background. */
    BATTERY,
    /** The vendor's autostart / background permission (no API tells). */
    AUTOSTART
}
