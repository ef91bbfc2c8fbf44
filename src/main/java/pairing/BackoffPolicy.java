package pairing;

/** Reconnect delays: 1 s doubling per failed attempt up to 60 s; attempts is reset on success. */
public final class BackoffPolicy {
    public static final long BASE_MS = 1_000L;
    public static final long MAX_MS = 60_000L;

    public int attempts;

    /** The wait before the next attempt; counts the attempt. */
    public long nextDelayMs() {
        int n = Math.min(attempts, 16);
        attempts++;
        return Math.min(MAX_MS, BASE_MS << n);
    }
}
