package pairing2;

import pairing.QrSummary;

/** A scanned QR waiting for the user to confirm the server, domain and passkeys it pins. */
public final class QrReview implements LinkEvent {
    public final QrSummary summary;

    public QrReview(QrSummary summary) {
        this.summary = summary;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof QrReview && summary.equals(((QrReview) other).summary);
    }

    @Override
    public int hashCode() {
        return summary.hashCode();
    }

    @Override
    public String toString() {
        return "QrReview(summary=" + summary + ")";
    }
}
