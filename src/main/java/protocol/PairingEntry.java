package protocol;

import java.util.ArrayList;

import app.pairing.PinnedCredential;

/** The panel a device key is paired with: origin, WebAuthn RP id and the operator passkeys. */
public final class PairingEntry {
    public final String origin;
    public final String rpId;
    public final ArrayList<PinnedCredential> credentials;

    public PairingEntry(String origin, String rpId, ArrayList<PinnedCredential> credentials) {
        this.origin = origin;
        this.rpId = rpId;
        this.credentials = credentials;
    }

    @Override
    public String toString() {
        return "PairingEntry(origin=" + origin + ", rpId=" + rpId + ", credentials=" + credentials + ")";
    }
}
