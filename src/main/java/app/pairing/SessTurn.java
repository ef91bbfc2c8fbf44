package app.pairing;

import java.util.ArrayList;

/** sess.turn{sid, iceServers}: the STUN/TURN servers for a session. */
public final class SessTurn implements InboundMessage {
    public final String sessionId;
    public final ArrayList<IceServer> credentials;

    public SessTurn(String sessionId, ArrayList<IceServer> credentials) {
        this.sessionId = sessionId;
        this.credentials = credentials;
    }
}
