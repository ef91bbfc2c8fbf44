/*
 * Holds the screen-capture flag and the callback waiting for the consent outcome, and tears both
 * down in one of two ways. stopCapture also cancels the consent screen and stops the capture
 * service, while closeWithReason only resets state and reports a reason to the saved callback.
 * Both clear the pending entry in the shared SessionState.captureConsent under its lock, and only
 * while active.
 */
package session;

import kotlin.jvm.internal.Intrinsics;

import app.call.CaptureHost;
import app.call.SessionCallback;
import app.cert.MutablePair;
import app.pairing.ConsentState;
import app.session2.SessionState;

import android.app.Application;
import android.content.Context;

import it.telocomando.agent.service.CaptureConsentActivity;
import it.telocomando.agent.service.CaptureService;

/**
 * Stato della cattura dello schermo e del consenso pendente.
 */
public final class CaptureManager implements CaptureHost {

    public final Context app;
    /**
     * Volatile, so a change is seen by other threads without locking; it also decides whether the
     * shared consent slot is touched at all.
     */
    public volatile boolean active = false;
    // Riceve il motivo quando il consenso si chiude.
    public volatile SessionCallback session = null;

    public CaptureManager(Application app) {
        Intrinsics.checkNotNullParameter(app, "app");
        this.app = app;
    }

    /** Spegne catturatore e schermata di consenso pendente, senza motivo. */
    public final void stopCapture() {
        if (active) {
            MutablePair captureConsent = SessionState.captureConsent;
            // When active, an uninitialized SessionState.captureConsent makes the call throw
            // before any state is reset.
            if (captureConsent == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("captureConsent");
                throw null;
            }
            synchronized (captureConsent) {
                ((ConsentState) captureConsent.first).pending = null;
                captureConsent.second = null;
            }
        }
        active = false;
        session = null;
        // Runs even when capture was not active, so a leftover consent screen or service is still
        // shut down.
        CaptureConsentActivity.Companion.cancelCurrent();
        CaptureService.Companion.stop(app);
    }

    /** Chiude il consenso e passa il motivo della chiusura al destinatario registrato. */
    public final void closeWithReason(String reason) {
        // Read before session is cleared, so the reason still reaches the callback that was
        // registered on entry.
        SessionCallback s = session;
        if (active) {
            MutablePair captureConsent = SessionState.captureConsent;
            if (captureConsent == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("captureConsent");
                throw null;
            }
            synchronized (captureConsent) {
                ((ConsentState) captureConsent.first).pending = null;
                captureConsent.second = null;
            }
        }
        active = false;
        session = null;
        if (s != null) s.onReason(reason);
    }
}
