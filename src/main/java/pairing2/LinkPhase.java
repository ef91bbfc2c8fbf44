package pairing2;

/** Where the link to the relay stands. */
public enum LinkPhase {
    /** Not connected and not trying (stopped, or nothing to connect for). */
    OFFLINE,
    /** Socket opening or waiting for the server's hello. */
    CONNECTING,
    /** Dropped; the next attempt starts after LinkState.retryInMs. */
    WAITING_RETRY,
    /** dev.auth sent, waiting for dev.ok. */
    AUTHENTICATING,
    /** Connected for pairing: pair.hello sent. */
    PAIRING,
    /** Authenticated: sessions can arrive. */
    ONLINE
}
