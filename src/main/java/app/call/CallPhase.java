package app.call;

/** Where the current call stands: waiting for TURN data, offering, waiting for the answer, connecting, connected. */
public enum CallPhase {
    AWAIT_TURN,
    OFFERING,
    AWAIT_ANSWER,
    CONNECTING,
    CONNECTED
}
