package pairing;

/** The configured relay: the origin (address) its pairing QR must name. */
public final class ServerEndpoints {
    public final String address;

    public ServerEndpoints(String address) {
        this.address = address;
    }
}
