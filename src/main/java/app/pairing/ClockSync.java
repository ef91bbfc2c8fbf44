package app.pairing;

/** Clock sync from the last hello: server time and the local monotonic time it was seen at. */
public final class ClockSync {
    public boolean synced;
    public long serverTimeMs;
    public long syncedAtMs;
}
