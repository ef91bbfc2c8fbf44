package app.session2;

import kotlin.Unit;

/** Cancel of a dialog (kind 8): puts the captured state back to closed (false, or null when not a flag). */
public final class DialogCancelAction implements p4.a_2 {
    public final f0.x0_2 state;
    public final int kind;

    public DialogCancelAction(f0.x0_2 state, int kind) {
        this.state = state;
        this.kind = kind;
    }

    @Override
    public Object a() {
        state.setValue(state.getValue() instanceof Boolean ? Boolean.FALSE : null);
        return Unit.INSTANCE;
    }
}
