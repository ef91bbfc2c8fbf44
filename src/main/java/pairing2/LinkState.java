package pairing2;

import java.util.Objects;

/** The link card's state: phase, the wait before the next attempt (ms) and the last problem. */
public final class LinkState {
    public final LinkPhase phase;
    public final Long retryInMs;
    public final String lastError;

    public LinkState(LinkPhase phase, Long retryInMs, String lastError) {
        this.phase = phase;
        this.retryInMs = retryInMs;
        this.lastError = lastError;
    }

    /** Defaults form: mask bit 2 leaves retryInMs null, bit 4 leaves lastError null. */
    public LinkState(LinkPhase phase, String lastError, int defaultsMask) {
        this(phase, null, (defaultsMask & 4) != 0 ? null : lastError);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof LinkState)) {
            return false;
        }
        LinkState that = (LinkState) other;
        return phase == that.phase && Objects.equals(retryInMs, that.retryInMs) && Objects.equals(lastError, that.lastError);
    }

    @Override
    public int hashCode() {
        return Objects.hash(phase, retryInMs, lastError);
    }

    @Override
    public String toString() {
        return "LinkState(phase=" + phase + ", retryInMs=" + retryInMs + ", lastError=" + lastError + ")";
    }
}
