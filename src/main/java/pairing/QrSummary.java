package pairing;

import app.pairing.PairQr;
import app.pairing.PinnedCredential;

import java.util.ArrayList;
import java.util.Objects;

/** What the review screen shows of a scanned QR: server origin, domain (the relying party) and passkey ids. */
public final class QrSummary {
    public final String origin;
    public final String relyingParty;
    public final ArrayList<String> credentialIds;

    public QrSummary(String origin, String relyingParty, ArrayList<String> credentialIds) {
        this.origin = origin;
        this.relyingParty = relyingParty;
        this.credentialIds = credentialIds;
    }

    public static QrSummary of(PairQr qr) {
        ArrayList<String> ids = new ArrayList<>();
        for (Object credential : qr.credentials) {
            ids.add(((PinnedCredential) credential).credentialId);
        }
        return new QrSummary(qr.origin, qr.relay, ids);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof QrSummary)) {
            return false;
        }
        QrSummary that = (QrSummary) other;
        return origin.equals(that.origin) && relyingParty.equals(that.relyingParty)
                && credentialIds.equals(that.credentialIds);
    }

    @Override
    public int hashCode() {
        return Objects.hash(origin, relyingParty, credentialIds);
    }

    @Override
    public String toString() {
        return "QrSummary(origin=" + origin + ", relyingParty=" + relyingParty + ", credentialIds=" + credentialIds + ")";
    }
}
