package pairing;

/** State of one step on screen: which step, and whether a check (not the user) confirmed it. */
public final class StepView {
    public final SetupStep stepId;
    public final boolean verified;

    public StepView(SetupStep stepId, boolean verified) {
        this.stepId = stepId;
        this.verified = verified;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof StepView)) {
            return false;
        }
        StepView that = (StepView) other;
        return stepId == that.stepId && verified == that.verified;
    }

    @Override
    public int hashCode() {
        return stepId.hashCode() * 31 + (verified ? 1 : 0);
    }

    @Override
    public String toString() {
        return "StepView(stepId=" + stepId + ", verified=" + verified + ")";
    }
}
