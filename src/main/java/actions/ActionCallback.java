/*
 * Writes a Waiting event's pairing code into a View's content description, spaced per character;
 * any other receiver or event is ignored, and Unit.INSTANCE is returned either way.
 */
package actions;

import kotlin.Unit;

import android.view.View;

import pairing2.Waiting;

/** Semantics of the pairing code (kind 20): read out one character at a time. */
public final class ActionCallback implements p4.c_2 {
    public final int kind;
    public final Object event;

    public ActionCallback(int kind, Object event) {
        this.kind = kind;
        this.event = event;
    }

    @Override
    public Object f(Object receiver) {
        if (receiver instanceof View && event instanceof Waiting) {
            String code = ((Waiting) event).code;
            StringBuilder spoken = new StringBuilder();
            for (int i = 0; i < code.length(); i++) {
                // A space goes before every character but the first, so "A7K2" becomes "A 7 K 2".
                if (i > 0) {
                    spoken.append(' ');
                }
                spoken.append(code.charAt(i));
            }
            ((View) receiver).setContentDescription(spoken.toString());
        }
        return Unit.INSTANCE;
    }
}
