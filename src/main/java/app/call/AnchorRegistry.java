package app.call;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import app.pairing.PeerResources;
import pairing.StateHolder;
import store.AtomicFile;

/**
 * Two records of one shape. The link's anchor log: holder (a PeerResources whose checkAnchor
 * keeps the server log's head), stateHolder (the tamper alert text, null when none) and
 * anchorStore (the head persisted as UTF-8 "seq:hash"). The paired server, as the signalling
 * handler reads it: anchors (pinned operator passkeys), origin and scope (the WebAuthn RP id).
 */
public final class AnchorRegistry {
    public final Object holder;
    public final StateHolder stateHolder;
    public final AtomicFile anchorStore;
    public final ArrayList anchors;
    public final String origin;
    public final String scope;

    private AnchorRegistry(Object holder, StateHolder stateHolder, AtomicFile anchorStore, ArrayList anchors,
            String origin, String scope) {
        this.holder = holder;
        this.stateHolder = stateHolder;
        this.anchorStore = anchorStore;
        this.anchors = anchors;
        this.origin = origin;
        this.scope = scope;
    }

    public static AnchorRegistry forServer(ArrayList anchors, String origin, String scope) {
        return new AnchorRegistry(null, null, null, anchors, origin, scope);
    }

    /** The anchor log, with the persisted head loaded back (an unreadable file counts as none). */
    public static AnchorRegistry load(AtomicFile anchorStore) {
        PeerResources holder = new PeerResources(11);
        byte[] saved = anchorStore.read();
        if (saved != null) {
            String text = new String(saved, StandardCharsets.UTF_8);
            int colon = text.indexOf(':');
            try {
                holder.checkAnchor(Long.parseLong(text.substring(0, colon)), text.substring(colon + 1));
            } catch (RuntimeException e) {
                // PairingException (bad seq or hash) or a malformed line: nothing was stored, the holder stays empty
            }
        }
        return new AnchorRegistry(holder, new StateHolder(null), anchorStore, null, null, null);
    }
}
