package app.pairing;

/** Same sequence as the stored anchor but a different hash: the log diverged. */
public final class AnchorConflict extends s4.a_2 {
    public final Anchor current;
    public final Anchor anchor;

    public AnchorConflict(Anchor current, Anchor anchor) {
        this.current = current;
        this.anchor = anchor;
    }

    @Override
    public String toString() {
        return "AnchorConflict(current=" + current + ", anchor=" + anchor + ")";
    }
}
