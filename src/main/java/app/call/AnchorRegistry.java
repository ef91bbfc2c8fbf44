package app.call;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import app.pairing.PeerResources;
import pairing.StateHolder;
import store.AtomicFile;

/**
 * Two records of one shape. The link's anchor log: anchorLog (a PeerResources whose checkAnchor
 * keeps the server log's head), alert (the tamper alert text, null when none) and
 * anchorStore (the head persisted as UTF-8 "seq:hash"). The paired server, as the signalling
 * handler reads it: credentials (pinned operator passkeys), origin and rpId (the WebAuthn RP id).
 */
public final class AnchorRegistry {
    public final PeerResources anchorLog;
    public final StateHolder alert;
    public final AtomicFile anchorStore;
    public final ArrayList credentials;
    public final String origin;
    public final String rpId;

    private AnchorRegistry(PeerResources anchorLog, StateHolder alert, AtomicFile anchorStore, ArrayList credentials,
            String origin, String rpId) {
        this.anchorLog = anchorLog;
        this.alert = alert;
        this.anchorStore = anchorStore;
        this.credentials = credentials;
        this.origin = origin;
        this.rpId = rpId;
    }

    public static AnchorRegistry forServer(ArrayList credentials, String origin, String rpId) {
        return new AnchorRegistry(null, null, null, credentials, origin, rpId);
    }

    /** The anchor log, with the persisted head loaded back (an unreadable file counts as none). */
    public static AnchorRegistry load(AtomicFile anchorStore) {
        PeerResources anchorLog = new PeerResources(11);
        byte[] saved = anchorStore.read();
        if (saved != null) {
            String text = new String(saved, StandardCharsets.UTF_8);
            int colon = text.indexOf(':');
            try {
                anchorLog.checkAnchor(Long.parseLong(text.substring(0, colon)), text.substring(colon + 1));
            } catch (RuntimeException e) {
                // PairingException (bad seq or hash) or a malformed line: nothing was stored, the log stays empty
            }
        }
        return new AnchorRegistry(anchorLog, new StateHolder(null), anchorStore, null, null, null);
    }
}
