package app.support;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import app.call.CallSession;
import app.call.CertificateFingerprint;
import app.call.SessionDependencies;
import app.call.WebRtcEnv;
import app.pairing.Snapshot;
import it.telocomando.agent.service.CaptureConsentActivity;
import session.CaptureManager;
import session.SignalingHandler;

/**
 * Owns the call side: the WebRTC environment, the capture manager and the call controller. It
 * fills deps.rtc when the caller left it empty, and points deps.captureSlot at the consent flow.
 */
public final class CommandExecutor {
    public final Application context;
    public final CaptureManager captureManager;
    private final CallSession session;

    public CommandExecutor(Application context, SessionDependencies deps, Snapshot clockSync) {
        this.context = context;
        this.captureManager = new CaptureManager(context);
        if (deps.rtc == null) {
            deps.rtc = new CertificateFingerprint(new WebRtcEnv(context));
        }
        deps.captureSlot = this::requestCapture;
        this.session = new CallSession(context, deps, clockSync, captureManager);
    }

    public CallSession callSession() {
        return session;
    }

    public CallSession getSessionController() {
        return session;
    }

    /** Asks the user for capture consent; a closed consent ends the call with its reason. */
    public void requestCapture(boolean on) {
        if (!on) {
            captureManager.stopCapture();
            return;
        }
        captureManager.session = reason -> new SignalingHandler(this, 1).invoke(reason);
        captureManager.active = true;
        Intent intent = new Intent(context, CaptureConsentActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        new Handler(Looper.getMainLooper()).post(() -> context.startActivity(intent));
    }
}
