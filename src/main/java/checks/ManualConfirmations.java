/*
 * Stores the names of hand-confirmed setup steps as a string set under KEY in the shared agent
 * preferences, and asks for a redraw after each change.
 */
package checks;

import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

import app.session2.SessionState;
import pairing.SetupStep;

/** Steps the user confirmed by hand, kept in the app's preferences; a change re-renders the screens. */
public final class ManualConfirmations {
    public static final String KEY = "manual_steps";

    private ManualConfirmations() {
    }

    /**
     * Reads SessionState.app on every call, so the Application must be set before any confirmation
     * is read or written.
     */
    private static SharedPreferences prefs() {
        return SessionState.app.getSharedPreferences(SessionState.PREFS, 0);
    }

    public static boolean isConfirmed(SetupStep step) {
        return prefs().getStringSet(KEY, Set.of()).contains(step.name());
    }

    public static synchronized void set(SetupStep step, boolean on) {
        // Edits a copy, because the set returned by getStringSet must not be changed in place;
        // synchronized keeps two concurrent toggles from losing one another's change.
        Set<String> next = new HashSet<>(prefs().getStringSet(KEY, Set.of()));
        if (on) {
            next.add(step.name());
        } else {
            next.remove(step.name());
        }
        prefs().edit().putStringSet(KEY, next).apply();
        f0.q_2.invalidate();
    }
}
