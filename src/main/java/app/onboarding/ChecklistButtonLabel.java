package app.onboarding;

import kotlin.Unit;

import c0.i1_2;

import f0.q_2;

/** Etichetta dei pulsanti di un passo: 0 = apri le impostazioni, 1 = conferma a mano; il testo dipende da done. */
public final class ChecklistButtonLabel implements p4.f_2 {
    public final int kind;
    public final boolean done;

    public ChecklistButtonLabel(int kind, boolean done) {
        this.kind = kind;
        this.done = done;
    }

    @Override
    public Object d(Object scope, Object composer, Object changed) {
        String text;
        if (kind == 0) {
            text = done ? "Impostazioni" : "Apri impostazioni";
        } else {
            text = done ? "Segna da fare" : "Segna fatto";
        }
        i1_2.b(text, null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, (q_2) composer, 0, 262142);
        return Unit.INSTANCE;
    }
}
