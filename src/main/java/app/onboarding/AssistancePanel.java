/*
 * Draws one of two settings blocks from a single state value, chosen by variant. Variant 0 reads
 * the value as a LinkState and shows a heading, a status line and, while not online, the last
 * error. Variant 1 reads it as a Boolean and lays out a row: a heading and a description in a
 * weighted inner column, with a switch beside it. Both paths emit only when composer.O accepts the
 * changed flags; otherwise composer.R is called and nothing is drawn. On every path each W call is
 * paired with a q(false), and each Y node setup with a q(true).
 */
package app.onboarding;

import kotlin.Unit;

import c0.g1_2;
import c0.i1_2;
import c0.o1_2;
import c0.p1_2;

import f0.l1_2;
import f0.p2_2;
import f0.q_2;

import pairing2.LinkPhase;
import pairing2.LinkState;

import q1.w_2;

import ui.layout.g0_2;
import ui.layout.h0_2;
import ui.layout.o_2;

/** Variante 0: stato del collegamento; variante 1: riga dell'assistenza con il suo interruttore. */
public final class AssistancePanel implements p4.e_2 {
    public final int variant;
    /**
     * The cast depends on the variant: variant 0 needs a LinkState and variant 1 a Boolean. A
     * value of the other type throws ClassCastException at the first getValue cast.
     */
    public final p2_2 state;

    public AssistancePanel(p2_2 state, int variant) {
        this.variant = variant;
        this.state = state;
    }

    @Override
    public final Object e(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                {
                    q_2 composer = (q_2) obj;
                    int changed = (Integer) obj2;
                    // O gets bit 0 of changed and whether its low two bits equal 2. For example,
                    // changed = 2 gives O(0, false) and changed = 3 gives O(1, true).
                    if (composer.O(changed & 1, (changed & 3) != 2)) {
                        i1_2.b("Collegamento", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0,
                                ((o1_2) composer.j(p1_2.a)).h, composer, 6, 131070);
                        p2_2 linkState = this.state;
                        LinkPhase phase = ((LinkState) linkState.getValue()).phase;
                        LinkPhase online = LinkPhase.ONLINE;
                        // The indicator is true only for ONLINE. The text comes from
                        // connectionStateLabel with the phase and retryInMs, and each of those is
                        // read through a fresh getValue call.
                        OnboardingScreens.statusLine(phase == online,
                                OnboardingScreens.connectionStateLabel(((LinkState) linkState.getValue()).phase,
                                        ((LinkState) linkState.getValue()).retryInMs), composer, 0);
                        String lastError = ((LinkState) linkState.getValue()).lastError;
                        if (lastError == null) {
                            // Both arms begin with W, so the single q(false) below closes
                            // whichever one ran. A null lastError adds nothing further.
                            composer.W(-1850385828);
                        } else {
                            composer.W(-1850385827);
                            // L'ultimo errore si mostra solo finché non si è in linea
                            if (((LinkState) linkState.getValue()).phase != online) {
                                composer.W(-1933261189);
                                i1_2.b("Ultimo problema: ".concat(lastError), null, 0L, 0L, null, null, 0L, 0L, 0,
                                        false, 0, 0, null, composer, 0, 262142);
                            } else {
                                // When online, nothing is shown, but W is still called so the
                                // q(false) that follows stays paired.
                                composer.W(198472195);
                            }
                            composer.q(false);
                        }
                        composer.q(false);
                    } else {
                        composer.R();
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    q_2 composer = (q_2) obj;
                    int changed = (Integer) obj2;
                    if (composer.O(changed & 1, (changed & 3) != 2)) {
                        t0.d_2 verticalAlignment = t0.b_2.n;
                        // Opens the outer row node. The order is fixed: Y, then k or i0 depending
                        // on composer.Q, then the five setter calls. The inner column repeats the
                        // same order, and each node is closed by its own q(true).
                        h0_2 row = g0_2.a(t.f_2.a, verticalAlignment, composer, 48);
                        int hashCode = Long.hashCode(composer.R);
                        l1_2 parentContext = composer.l();
                        t0.j_2 emptyModifier = t0.j_2.a;
                        t0.m_2 modifier = p1.b_2.w(composer, emptyModifier);
                        q1.f_2.c.getClass();
                        w_2 constructor = q1.e_2.b;
                        composer.Y();
                        // When composer.Q is true, a node is made from the constructor taken from
                        // q1.e_2.b; otherwise i0 is called instead.
                        if (composer.Q) {
                            composer.k(constructor);
                        } else {
                            composer.i0();
                        }
                        q1.d_2 setMeasurePolicy = q1.e_2.e;
                        f0.j_2.t(composer, row, setMeasurePolicy);
                        q1.d_2 setLocals = q1.e_2.d;
                        f0.j_2.t(composer, parentContext, setLocals);
                        q1.d_2 setHash = q1.e_2.f;
                        f0.j_2.n(composer, hashCode, setHash);
                        q1.c_2 initNode = q1.e_2.g;
                        f0.j_2.r(composer, initNode);
                        q1.d_2 setModifier = q1.e_2.c;
                        f0.j_2.t(composer, modifier, setModifier);
                        if (!(1.0F > 0.0)) {
                            u.a_2.a("invalid weight; must be greater than zero");
                        }
                        // The inner column's modifier is built from this weight of 1.0. The switch
                        // later gets a modifier built from emptyModifier instead, so only the text
                        // column carries the weight.
                        t.w_2 weight = new t.w_2(1.0F, true);
                        o_2 column = t.n_2.a(t.f_2.c, composer, 0);
                        int hashCode2 = Long.hashCode(composer.R);
                        l1_2 parentContext2 = composer.l();
                        t0.m_2 modifier2 = p1.b_2.w(composer, weight);
                        composer.Y();
                        if (composer.Q) {
                            composer.k(constructor);
                        } else {
                            composer.i0();
                        }
                        f0.j_2.t(composer, column, setMeasurePolicy);
                        f0.j_2.t(composer, parentContext2, setLocals);
                        f0.j_2.n(composer, hashCode2, setHash);
                        f0.j_2.r(composer, initNode);
                        f0.j_2.t(composer, modifier2, setModifier);
                        // The heading and the description sit inside the inner column. The
                        // description text depends only on the Boolean state.
                        i1_2.b("Assistenza", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0,
                                ((o1_2) composer.j(p1_2.a)).h, composer, 6, 131070);
                        p2_2 enabledState = this.state;
                        i1_2.b(((Boolean) enabledState.getValue()).booleanValue()
                                ? "Accesa: l'operatore pu\u00f2 chiedere di controllare questo telefono."
                                : "Spenta: nessuna sessione parte. Si riaccende solo da qui.", null, 0L, 0L, null, null,
                                0L, 0L, 0, false, 0, 0, null, composer, 0, 262142);
                        // Closes the inner column, so the switch below is added to the outer row
                        // after it.
                        composer.q(true);
                        boolean enabled = (Boolean) enabledState.getValue();
                        // Each of the two callbacks is created only when L returns the f0.l_2.a
                        // marker, and is then stored with f0. Neither is built from the state, so
                        // a change of the state does not rebuild them.
                        Object slot = composer.L();
                        f0.h_2 empty = f0.l_2.a;
                        if (slot == empty) {
                            slot = new q0.g_2(13);
                            composer.f0(slot);
                        }
                        p4.c_2 onCheckedChange = (p4.c_2) slot;
                        Object slot2 = composer.L();
                        if (slot2 == empty) {
                            slot2 = new q0.g_2(14);
                            composer.f0(slot2);
                        }
                        // Passes the current enabled flag, the first cached callback, and a
                        // modifier that x1.l_2.a builds from emptyModifier and the second cached
                        // callback.
                        g1_2.a(enabled, onCheckedChange, x1.l_2.a(emptyModifier, (p4.c_2) slot2), false, null,
                                composer, 48);
                        // Closes the outer row opened by the first Y call.
                        composer.q(true);
                    } else {
                        composer.R();
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
