package pairing2;

/**
 * The pairing steps without data. checking = waiting for the operator's assertion, paired = the
 * phone is finishing, starting = pairing done ("Associato").
 */
public final class LinkStatus implements LinkEvent {
    public static final LinkStatus idle = new LinkStatus("idle");
    public static final LinkStatus closed = new LinkStatus("closed");
    public static final LinkStatus checking = new LinkStatus("checking");
    public static final LinkStatus paired = new LinkStatus("paired");
    public static final LinkStatus starting = new LinkStatus("starting");

    private final String name;

    private LinkStatus(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
