package pairing2;

/** Pairing ended without success; reason is a code (bad_qr, expired, ...) or Italian text. */
public final class Failed implements LinkEvent {
    public final String reason;

    public Failed(String reason) {
        this.reason = reason;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Failed && reason.equals(((Failed) other).reason);
    }

    @Override
    public int hashCode() {
        return reason.hashCode();
    }

    @Override
    public String toString() {
        return "Failed(reason=" + reason + ")";
    }
}
