package app.lazy;

import app.call.WebRtcEnv;
import org.webrtc.PeerConnectionFactory;

/** Initializer of WebRtcEnv.factory (kind 2): builds the one PeerConnectionFactory. */
public final class LazyInitializer implements p4.a_2 {
    public final int kind;
    public final WebRtcEnv owner;

    public LazyInitializer(int kind, WebRtcEnv owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public Object a() {
        return PeerConnectionFactory.builder().createPeerConnectionFactory();
    }
}
