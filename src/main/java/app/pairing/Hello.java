package app.pairing;

import java.util.List;

/** hello{versions, nonce, time}: the server's protocol versions, auth nonce and clock (ms). */
public final class Hello implements InboundMessage {
    public final List<Integer> versions;
    public final String nonce;
    public final long time;

    public Hello(List<Integer> versions, String nonce, long time) {
        this.versions = versions;
        this.nonce = nonce;
        this.time = time;
    }
}
