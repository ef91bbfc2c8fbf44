package pairing2;

/** What the pairing screen shows: a LinkStatus step, Waiting, QrReview or Failed. */
public interface LinkEvent {
}
