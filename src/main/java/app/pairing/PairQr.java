/*
 * Pairing QR payload holding an origin, a relay host, a token and a list of pinned credentials.
 * QrParser.parse builds it after checking each field. Equality and the hash cover all four fields,
 * and the list is compared by ArrayList element equality.
 */
package app.pairing;

import java.util.ArrayList;

import f0.r_2;

public final class PairQr {
    public final String origin;
    public final String relay;
    public final String token;
    public final ArrayList credentials;

    public PairQr(String origin, String relay, String token, ArrayList credentials) {
        this.origin = origin;
        this.relay = relay;
        this.token = token;
        this.credentials = credentials;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PairQr)) {
            return false;
        }
        PairQr that = (PairQr)other;
        return this.origin.equals(that.origin) && this.relay.equals(that.relay) && this.token.equals(that.token) && this.credentials.equals(that.credentials);
    }

    @Override
    public final int hashCode() {
        int hashCode = this.origin.hashCode();
        String relay = this.relay;
        // The relay step goes through r_2.c with the running value and 31. The token and
        // credential list hashes are then added with the result*31 pattern.
        return ((r_2.c(hashCode * 31, 31, relay) + (this.token.hashCode())) * 31) + (this.credentials.hashCode());
    }

    @Override
    public final String toString() {
        String origin = this.origin;
        String relay = this.relay;
        String token = this.token;
        ArrayList credentials = this.credentials;
        // The short labels o, r, d and c are the same keys QrParser reads from the QR JSON.
        return "PairQr(o=" + origin + ", r=" + relay + ", d=" + token + ", c=" + credentials + ")";
    }
}
