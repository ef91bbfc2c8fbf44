package app.support;

import android.app.Application;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.os.Handler;
import android.os.Looper;

import app.call.CallSession;
import app.call.CertificateFingerprint;
import app.call.ScreenDims;
import app.call.SessionDependencies;
import app.call.WebRtcEnv;
import app.pairing.ClockSync;
import app.util.AppUtils;
import it.telocomando.agent.service.CaptureConsentActivity;
import pairing.ScreenGeometry;
import session.CaptureManager;
import session.DisplayWatcher;
import session.SignalingHandler;

/**
 * Owns the call side: the WebRTC environment, the capture manager and the call controller. It
 * fills deps.rtc when the caller left it empty, and points deps.captureSlot at the consent flow
 * and the display watcher (registered while a call wants capture).
 */
public final class CallServices {
    public final Application context;
    public final CaptureManager captureManager;
    private final CallSession session;
    private DisplayWatcher watcher;

    public CallServices(Application context, SessionDependencies deps, ClockSync clockSync) {
        this.context = context;
        this.captureManager = new CaptureManager(context);
        if (deps.rtc == null) {
            deps.rtc = new CertificateFingerprint(new WebRtcEnv(context));
        }
        deps.captureSlot = this::requestCapture;
        this.session = new CallSession(context, deps, clockSync);
    }

    public CallSession callSession() {
        return session;
    }

    public CallSession getSessionController() {
        return session;
    }

    /** Asks the user for capture consent; a closed consent ends the call with its reason. */
    public void requestCapture(boolean on) {
        DisplayManager displays = context.getSystemService(DisplayManager.class);
        if (watcher != null) {
            displays.unregisterDisplayListener(watcher);
            watcher = null;
        }
        if (!on) {
            captureManager.stopCapture();
            return;
        }
        captureManager.session = reason -> new SignalingHandler(this, 1).invoke(reason);
        captureManager.active = true;
        watcher = new DisplayWatcher(this);
        ScreenGeometry g = AppUtils.getDisplay(context);
        watcher.lastDisplay = g == null ? null : new ScreenDims(g.width, g.height, g.rotation, g.dpi);
        displays.registerDisplayListener(watcher, new Handler(Looper.getMainLooper()));
        Intent intent = new Intent(context, CaptureConsentActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        new Handler(Looper.getMainLooper()).post(() -> context.startActivity(intent));
    }
}
