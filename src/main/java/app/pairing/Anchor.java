package app.pairing;

/** Head of the server's transparency log: sequence number and base64url hash. */
public final class Anchor {
    public final long seq;
    public final String hash;

    public Anchor(long seq, String hash) {
        this.seq = seq;
        this.hash = hash;
    }

    public long getSequence() {
        return seq;
    }

    public String getId() {
        return hash;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Anchor && ((Anchor) other).seq == seq && ((Anchor) other).hash.equals(hash);
    }

    @Override
    public int hashCode() {
        return Long.hashCode(seq) * 31 + hash.hashCode();
    }

    @Override
    public String toString() {
        return "Anchor(seq=" + seq + ", hash=" + hash + ")";
    }
}
