package checks;

import kotlin.Unit;

import pairing.StepView;

/** Pulsante "conferma a mano" di un passo: kind 1 inverte la conferma manuale del passo. */
public final class ChecklistAction implements p4.a_2 {
    public final StepView view;
    public final boolean done;
    public final int kind;

    public ChecklistAction(StepView view, boolean done, int kind) {
        this.view = view;
        this.done = done;
        this.kind = kind;
    }

    @Override
    public Object a() {
        ManualConfirmations.set(view.stepId, !done);
        return Unit.INSTANCE;
    }
}
