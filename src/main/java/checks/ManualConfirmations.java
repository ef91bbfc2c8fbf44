package checks;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

import pairing.SetupStep;

/** Steps the user confirmed by hand; a change re-renders the screens that read it. */
public final class ManualConfirmations {
    public static final f0.x0_2 confirmed = f0.j_2.p(Collections.unmodifiableSet(EnumSet.noneOf(SetupStep.class)));

    private ManualConfirmations() {
    }

    public static boolean isConfirmed(SetupStep step) {
        return ((Set<?>) confirmed.getValue()).contains(step);
    }

    @SuppressWarnings("unchecked")
    public static synchronized void set(SetupStep step, boolean on) {
        EnumSet<SetupStep> next = EnumSet.noneOf(SetupStep.class);
        next.addAll((Set<SetupStep>) confirmed.getValue());
        if (on) {
            next.add(step);
        } else {
            next.remove(step);
        }
        confirmed.setValue(Collections.unmodifiableSet(next));
    }
}
