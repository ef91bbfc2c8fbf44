package pairing;

/** The configured relay: its web-socket URL and the origin (address) its pairing QR must name. */
public final class ServerEndpoints {
    public final String relayUrl;
    public final String address;

    public ServerEndpoints(String relayUrl, String address) {
        this.relayUrl = relayUrl;
        this.address = address;
    }
}
