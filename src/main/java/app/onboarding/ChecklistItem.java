/*
 * Renders one checklist step: its title, a status line, the step's instructions while it is not
 * done, then a row of buttons. The first button is always drawn and runs a CallTask built from
 * onCheck and the step view. A second button appears only when labels holds no known CheckKind for
 * the step. Each button action is kept in a slot and rebuilt only when its inputs change or the
 * slot is still empty.
 */
package app.onboarding;

import kotlin.Unit;

import app.decode.y_2;

import c0.i1_2;
import c0.o1_2;
import c0.p1_2;
import c0.t0_2;

import checks.ChecklistAction;

import f0.l1_2;
import f0.q_2;

import java.util.Map;

import pairing.CheckKind;
import pairing.SetupStep;
import pairing.StepView;

import q1.w_2;

import ui.layout.g0_2;
import ui.layout.h0_2;

import app.call.CallTask;

/** Una voce della lista: titolo, stato, istruzioni se manca, e i pulsanti del passo. */
public final class ChecklistItem implements p4.e_2 {
    public final StepText item;
    public final boolean done;
    public final StepView status;
    public final p4.c_2 onCheck;
    /**
     * Read as a map from SetupStep to CheckKind; a missing key is treated as UNKNOWN.
     */
    public final Map labels;

    public ChecklistItem(StepText stepText, boolean isDone, StepView stepView, p4.c_2 callback, Map map) {
        this.item = stepText;
        this.done = isDone;
        this.status = stepView;
        this.onCheck = callback;
        this.labels = map;
    }

    @Override
    public final Object e(Object obj, Object obj2) {
        q_2 composer = (q_2) obj;
        int changed = (Integer) obj2;
        if (composer.O(changed & 1, (changed & 3) != 2)) {
            StepText stepText = this.item;
            i1_2.b(stepText.title, null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0,
                    ((o1_2) composer.j(p1_2.a)).h, composer, 0, 131070);
            boolean isDone = this.done;
            StepView stepView = this.status;
            // Three cases: not done gives "Da fare", done and verified gives "A posto", and done
            // but not verified gives "Confermato a mano".
            OnboardingScreens.statusLine(isDone, !isDone ? "Da fare" : stepView.verified ? "A posto" : "Confermato a mano",
                    composer, 0);
            if (!isDone) {
                composer.W(1609530205);
                i1_2.b(stepText.how, null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 0, 262142);
            } else {
                composer.W(-1644160624);
            }
            composer.q(false);
            t.m_2 topArrangement = t.f_2.a;
            // The buttons sit in a g0_2.a layout spaced by 8. It is set up with the same Y, node
            // and setter sequence used for other containers and is closed by the final q(true).
            h0_2 column = g0_2.a(new t.c_2(8, new y_2(21)), t0.b_2.m, composer, 6);
            int hashCode = Long.hashCode(composer.R);
            l1_2 parentContext = composer.l();
            t0.m_2 modifier = p1.b_2.w(composer, t0.j_2.a);
            q1.f_2.c.getClass();
            w_2 constructor = q1.e_2.b;
            composer.Y();
            if (composer.Q) {
                composer.k(constructor);
            } else {
                composer.i0();
            }
            f0.j_2.t(composer, column, q1.e_2.e);
            f0.j_2.t(composer, parentContext, q1.e_2.d);
            f0.j_2.n(composer, hashCode, q1.e_2.f);
            f0.j_2.r(composer, q1.e_2.g);
            f0.j_2.t(composer, modifier, q1.e_2.c);
            p4.c_2 callback = this.onCheck;
            // Uses | rather than || so that f is called on both callback and stepView every time,
            // even when the first call already reports a change.
            boolean callbackChanged = composer.f(callback) | composer.f(stepView);
            Object slot = composer.L();
            f0.h_2 empty = f0.l_2.a;
            if (callbackChanged || slot == empty) {
                slot = new CallTask(15, callback, stepView);
                composer.f0(slot);
            }
            t0_2.c((p4.a_2) slot, null, false, null, null, null, null,
                    n0.j_2.c(-707444868, new ChecklistButtonLabel(0, isDone), composer), composer, 805306368, 510);
            SetupStep stepId = stepView.stepId;
            CheckKind checkKind = (CheckKind) this.labels.get(stepId);
            // Senza una verifica nota, il passo si conferma a mano con un secondo pulsante
            if ((checkKind == null ? CheckKind.UNKNOWN : checkKind) == CheckKind.UNKNOWN) {
                composer.W(1632437831);
                // Here too, | makes both f on stepView and g on isDone run on every pass.
                boolean stepChanged = composer.f(stepView) | composer.g(isDone);
                Object slot2 = composer.L();
                if (stepChanged || slot2 == empty) {
                    // The action is built from the step view, the current isDone flag and 1.
                    slot2 = new ChecklistAction(stepView, isDone, 1);
                    composer.f0(slot2);
                }
                t0_2.c((p4.a_2) slot2, null, false, null, null, null, null,
                        n0.j_2.c(-1752488575, new ChecklistButtonLabel(1, isDone), composer), composer, 805306368, 510);
                composer.q(false);
            } else {
                composer.W(1632696340);
                composer.q(false);
            }
            composer.q(true);
        } else {
            composer.R();
        }
        return Unit.INSTANCE;
    }
}
