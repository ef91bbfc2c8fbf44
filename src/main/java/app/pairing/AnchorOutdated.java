package app.pairing;

/** The incoming anchor's sequence is below the stored one: the log was rewound. */
public final class AnchorOutdated extends s4.a_2 {
    public final Anchor current;
    public final Anchor anchor;

    public AnchorOutdated(Anchor current, Anchor anchor) {
        this.current = current;
        this.anchor = anchor;
    }

    @Override
    public String toString() {
        return "AnchorOutdated(current=" + current + ", anchor=" + anchor + ")";
    }
}
