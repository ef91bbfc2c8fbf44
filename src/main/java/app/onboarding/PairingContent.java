/*
 * Renders the pairing screen for one LinkEvent, with one branch per kind of event. Idle and closed
 * show a progress indicator with a preparing message. Waiting shows the code, the fingerprint and
 * a countdown; QrReview shows the QR credentials for checking; checking and paired show progress
 * text; starting shows success; Failed shows a readable reason. Each branch runs between a W call
 * and a q(false) and wires the stored callbacks to its buttons. Only the Waiting branch reads
 * sessionState. After any branch that returns, z_2.b is called with k0_2.b(8).
 */
package app.onboarding;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;


import actions.ActionCallback;

import android.os.SystemClock;

import app.flow.DispatchFunction;

import c0.i1_2;
import c0.r0_2;
import c0.t0_2;

import d2.p_2;

import f0.f1_2;
import f0.i2_2;
import f0.p2_2;
import f0.q_2;
import f0.x0_2;

import pairing2.Failed;
import pairing2.LinkEvent;
import pairing2.LinkPhase;
import pairing2.LinkState;
import pairing2.LinkStatus;
import pairing2.QrReview;
import pairing2.Waiting;

import ui.layout.k0_2;
import ui.layout.r_2;
import ui.layout.z_2;

import ticker.CountdownEffect;
import kotlin.NoWhenBranchMatchedException;
import kotlin.text.StringsKt;

/** Contenuto dell'associazione: un ramo per ogni stato del collegamento. */
public final class PairingContent implements p4.e_2 {
    /**
     * Selects the branch. It is compared by equality with the LinkStatus values and by instanceof
     * with Waiting, QrReview and Failed.
     */
    public final LinkEvent state;
    public final p4.a_2 onRetry;
    public final p4.a_2 onCancel;
    public final p4.a_2 onBack;
    public final p4.a_2 onDone;
    public final p4.a_2 onClose;
    /**
     * Read as a LinkState, and only in the Waiting branch, for the server link status line.
     */
    public final p2_2 sessionState;

    public PairingContent(LinkEvent linkEvent, p4.a_2 retry, p4.a_2 cancel, p4.a_2 back, p4.a_2 done, p4.a_2 close,
            x0_2 mutableState) {
        this.state = linkEvent;
        this.onRetry = retry;
        this.onCancel = cancel;
        this.onBack = back;
        this.onDone = done;
        this.onClose = close;
        this.sessionState = mutableState;
    }

    @Override
    public final Object e(Object obj, Object obj2) {
        q_2 composer = (q_2) obj;
        int changed = (Integer) obj2;
        if (composer.O(changed & 1, (changed & 3) != 2)) {
            LinkEvent linkEvent = this.state;
            // Idle and closed are tested first and fall through to the outer else with the
            // preparing message; every other event goes through the chain below.
            if (!Intrinsics.areEqual(linkEvent, LinkStatus.idle) && !Intrinsics.areEqual(linkEvent, LinkStatus.closed)) {
                boolean waiting = linkEvent instanceof Waiting;
                // onCancel is shared by the Waiting, QrReview, checking and Failed branches.
                p4.a_2 cancel = this.onCancel;
                if (waiting) {
                    composer.W(-1423516022);
                    Object slot = composer.L();
                    f0.h_2 empty = f0.l_2.a;
                    // The remaining time is computed only when the slot is empty, so later passes
                    // keep the first value instead of recomputing it from expiresAtMs. Example:
                    // expiresAtMs 900000 and elapsedRealtime 780000 give 120000 ms.
                    if (slot == empty) {
                        // Tempo residuo misurato sull'orologio di sistema dall'avvio
                        long remaining = ((Waiting) linkEvent).expiresAtMs - SystemClock.elapsedRealtime();
                        slot = new f1_2(remaining);
                        composer.f0(slot);
                    }
                    f1_2 clockOffset = (f1_2) slot;
                    boolean stateChanged = composer.f(linkEvent);
                    Object slot2 = composer.L();
                    if (stateChanged || slot2 == empty) {
                        // A new CountdownEffect with the event and clockOffset is made when f
                        // reports a changed linkEvent or the slot is empty. It is then passed to
                        // f0.j_2.e together with the same event.
                        slot2 = new CountdownEffect(linkEvent, clockOffset, null, 14);
                        composer.f0(slot2);
                    }
                    f0.j_2.e(composer, linkEvent, (p4.e_2) slot2);
                    i1_2.b("1. Scrivi questo codice nel pannello.", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0,
                            null, composer, 6, 262142);
                    Waiting waitingState = (Waiting) linkEvent;
                    String code = waitingState.code;
                    // The code is drawn at size 36 with weight d2.k_2.i and font p_2.c. The
                    // fingerprint below reuses that font at size 20.
                    long fontSize = a.a_2.w(36);
                    d2.k_2 codeWeight = d2.k_2.i;
                    boolean stateChanged2 = composer.f(linkEvent);
                    Object slot3 = composer.L();
                    if (stateChanged2 || slot3 == empty) {
                        // The code's modifier block is also rebuilt for each new event and applied
                        // through x1.l_2.a.
                        slot3 = new ActionCallback(20, linkEvent);
                        composer.f0(slot3);
                    }
                    p4.c_2 modifierBlock = (p4.c_2) slot3;
                    t0.m_2 codeModifier = x1.l_2.a(t0.j_2.a, modifierBlock);
                    d2.m_2 codeFont = p_2.c;
                    i1_2.b(code, codeModifier, 0L, fontSize, codeWeight, codeFont, 0L, 0L, 0, false, 0, 0, null,
                            composer, 1597440, 261932);
                    i1_2.b("2. Il pannello ti chiede 4 caratteri dell'impronta. Controlla che sia questa:", null, 0L,
                            0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 262142);
                    i1_2.b(waitingState.fingerprint, null, 0L, a.a_2.w(20), null, codeFont, 0L, 0L, 0, false, 0, 0,
                            null, composer, 24576, 261998);
                    i1_2.b("3. Poi inquadra il QR che compare nel pannello.", null, 0L, 0L, null, null, 0L, 0L, 0,
                            false, 0, 0, null, composer, 6, 262142);
                    // Minutes and seconds both come from field c, read twice through r0.m_2.t, and
                    // each is floored at zero. Example: 125000 gives 2 and 5, shown as 2:05. For
                    // -3000, Java division gives 0 minutes and -3 seconds, which is clamped to
                    // 0:00.
                    long minutes = ((i2_2) r0.m_2.t(clockOffset.e, clockOffset)).c / 60000;
                    long shownMinutes = minutes < 0L ? 0L : minutes;
                    long seconds = ((i2_2) r0.m_2.t(clockOffset.e, clockOffset)).c / 1000 % 60;
                    // padStart makes the seconds two digits, so 5 becomes 05.
                    i1_2.b("Il codice vale ancora " + shownMinutes + ":"
                            + StringsKt.padStart(String.valueOf(seconds >= 0L ? seconds : 0L), 2, '0') + ".",
                            null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 0, 262142);
                    p2_2 session = this.sessionState;
                    LinkPhase phase = ((LinkState) session.getValue()).phase;
                    LinkPhase pairing = LinkPhase.PAIRING;
                    // The status is positive only when the session phase is PAIRING, and then the
                    // label is "Collegato al server". Any other phase uses connectionStateLabel
                    // with retryInMs.
                    OnboardingScreens.statusLine(phase == pairing,
                            ((LinkState) session.getValue()).phase == pairing ? "Collegato al server"
                            : OnboardingScreens.connectionStateLabel(((LinkState) session.getValue()).phase,
                                    ((LinkState) session.getValue()).retryInMs), composer, 0);
                    r_2 buttonModifier = k0_2.a;
                    // onRetry goes to t0_2.b and onCancel to t0_2.c, both with modifier k0_2.a.
                    t0_2.b(this.onRetry, buttonModifier, false, null, null, null, null, null,
                            OnboardingScreens.waitingPrimaryLabel, composer, 805306416, 508);
                    t0_2.c(cancel, buttonModifier, false, null, null, null, null, OnboardingScreens.waitingCancelLabel,
                            composer, 805306416, 508);
                    composer.q(false);
                } else if (linkEvent instanceof QrReview) {
                    composer.W(-1421952134);
                    i1_2.b("Controlla le credenziali del QR prima di fissarle.", null, 0L, 0L, null, null, 0L, 0L, 0,
                            false, 0, 0, null, composer, 6, 262142);
                    // The credentials block is a DispatchFunction built from the event, wrapped by
                    // n0.j_2.c and passed to content.
                    OnboardingScreens.content(n0.j_2.c(-681867005, new DispatchFunction(10, linkEvent), composer),
                            composer, 6);
                    i1_2.b("Se non riconosci il server o il numero di passkey, annulla.", null, 0L, 0L, null, null, 0L,
                            0L, 0, false, 0, 0, null, composer, 6, 262142);
                    r_2 buttonModifier = k0_2.a;
                    // The confirm button runs onBack; the cancel button runs onCancel.
                    t0_2.b(this.onBack, buttonModifier, false, null, null, null, null, null,
                            OnboardingScreens.reviewConfirmLabel, composer, 805306416, 508);
                    t0_2.c(cancel, buttonModifier, false, null, null, null, null, OnboardingScreens.reviewCancelLabel,
                            composer, 805306416, 508);
                    composer.q(false);
                } else if (Intrinsics.areEqual(linkEvent, LinkStatus.checking)) {
                    composer.W(-1421070804);
                    // Checking and paired both show the r0_2.a indicator with default arguments;
                    // only checking offers a cancel button.
                    r0_2.a(null, 0L, 0.0F, 0L, 0, 0.0F, composer, 0);
                    i1_2.b("In attesa della conferma dell'operatore dal pannello...", null, 0L, 0L, null, null, 0L, 0L,
                            0, false, 0, 0, null, composer, 6, 262142);
                    t0_2.c(cancel, k0_2.a, false, null, null, null, null, OnboardingScreens.checkingCancelLabel,
                            composer, 805306416, 508);
                    composer.q(false);
                } else if (Intrinsics.areEqual(linkEvent, LinkStatus.paired)) {
                    composer.W(-1420795276);
                    r0_2.a(null, 0L, 0.0F, 0L, 0, 0.0F, composer, 0);
                    i1_2.b("Concludo l'associazione...", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null,
                            composer, 6, 262142);
                    composer.q(false);
                } else if (Intrinsics.areEqual(linkEvent, LinkStatus.starting)) {
                    composer.W(-1420651343);
                    // Starting shows the positive "Associato" status and a button that runs
                    // onDone.
                    OnboardingScreens.statusLine(true, "Associato", composer, 54);
                    i1_2.b("Credenziali fissate. Da ora il telefono si autentica da solo.", null, 0L, 0L, null, null,
                            0L, 0L, 0, false, 0, 0, null, composer, 6, 262142);
                    r_2 buttonModifier = k0_2.a;
                    t0_2.b(this.onDone, buttonModifier, false, null, null, null, null, null,
                            OnboardingScreens.pairedDoneLabel, composer, 805306416, 508);
                    composer.q(false);
                } else {
                    // Any LinkEvent outside the known kinds closes its group and then throws NoWhenBranchMatchedException.
                    if (!(linkEvent instanceof Failed)) {
                        composer.W(-323019136);
                        composer.q(false);
                        throw new NoWhenBranchMatchedException();
                    }
                    composer.W(-1420373273);
                    OnboardingScreens.statusLine(false, "Associazione non riuscita", composer, 54);
                    String reason = ((Failed) linkEvent).reason;
                    // Known reason codes map to Italian messages; any other code is shown as
                    // received. For example, expired becomes "Il codice è scaduto.". A null reason
                    // throws NullPointerException at this switch.
                    switch (reason) {
                        case "bad_qr":
                            reason = "Il QR non \u00e8 valido.";
                            break;
                        case "expired":
                            reason = "Il codice \u00e8 scaduto.";
                            break;
                        case "other_device":
                            reason = "Questo QR \u00e8 per un altro telefono.";
                            break;
                        case "other_origin":
                            reason = "Questo QR \u00e8 per un altro server.";
                            break;
                        default:
                            break;
                    }
                    i1_2.b(reason, null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 0, 262142);
                    r_2 buttonModifier = k0_2.a;
                    // Failed offers onClose as the first button and onCancel as the second.
                    t0_2.b(this.onClose, buttonModifier, false, null, null, null, null, null,
                            OnboardingScreens.failedRetryLabel, composer, 805306416, 508);
                    t0_2.c(cancel, buttonModifier, false, null, null, null, null, OnboardingScreens.failedCancelLabel,
                            composer, 805306416, 508);
                    composer.q(false);
                }
            } else {
                composer.W(-1423706796);
                r0_2.a(null, 0L, 0.0F, 0L, 0, 0.0F, composer, 0);
                i1_2.b("Preparazione del codice...", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer,
                        6, 262142);
                composer.q(false);
            }
            // Runs after every branch that returns, the idle and closed case included.
            z_2.b(composer, k0_2.b(8));
        } else {
            composer.R();
        }
        return Unit.INSTANCE;
    }
}
