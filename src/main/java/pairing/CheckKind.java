package pairing;

/** How a setup step can be verified; UNKNOWN steps are confirmed by hand. */
public enum CheckKind {
    ACCESSIBILITY_SERVICE,
    NOTIFICATION_PERMISSION,
    BATTERY_EXEMPTION,
    UNKNOWN
}
