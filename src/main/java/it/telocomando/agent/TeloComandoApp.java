package it.telocomando.agent;

import android.app.Application;

import java.security.Security;

import app.call.AnchorRegistry;
import app.call.SessionDependencies;
import app.cert.MutablePair;
import app.pairing.OutboundMessage;
import app.session2.SessionState;
import app.support.CallServices;
import app.support.MultiHolder;
import pairing.EcdsaSigner;
import pairing2.LinkController;
import protocol.PairingEntry;
import session.SignalingHandler;
import setup.PairingKeys;

/** The Application: keeps itself reachable, loads the switch and wires the singletons. */
public class TeloComandoApp extends Application {
    public static volatile TeloComandoApp instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        SessionState.app = this;
        SessionState.assistEnabled.setValue(getSharedPreferences(SessionState.PREFS, 0).getBoolean(SessionState.KEY_ASSIST, true));
        // Fresh singletons for this Application, wired and started once.
        PairingKeys.setLink(null);
        SessionState.setRtc(null);
        startAgent();
    }

    /** Builds the call side (called once, by SessionState.getRtc) and the session message handler. */
    public void wireCallSide() {
        LinkController link = PairingKeys.getLink();
        SessionDependencies deps = new SessionDependencies();
        deps.identity = () -> {
            EcdsaSigner signer = PairingKeys.signer();
            return signer == null ? null : new MutablePair(signer.keyId, signer);
        };
        deps.pairedServer = () -> {
            EcdsaSigner signer = PairingKeys.signer();
            MultiHolder row = signer == null ? null : link.store.findPairing(signer.keyId);
            if (row == null) {
                return null;
            }
            PairingEntry entry = (PairingEntry) row.state;
            return AnchorRegistry.forServer(entry.credentials, entry.origin, entry.rpId);
        };
        deps.sender = message -> link.send((OutboundMessage) message);
        deps.verifierConfig = Security.getProvider("AndroidOpenSSL");
        CallServices owner = new CallServices(this, deps, link.clockSync);
        SessionState.setRtc(owner);
        SessionState.signalingHandler = new SignalingHandler(owner, 0);
    }

    /** Starts the agent: call side, then the link (it connects when the device is paired). */
    public void startAgent() {
        SessionState.getRtc();
        PairingKeys.getLink().start();
    }
}
