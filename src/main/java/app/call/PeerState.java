package app.call;

/** Peer connection state as the call controller sees it. */
public enum PeerState {
    CONNECTING,
    CONNECTED,
    DISCONNECTED,
    FAILED,
    CLOSED
}
