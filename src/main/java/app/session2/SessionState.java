package app.session2;

import app.cert.MutablePair;
import app.compat.AgentRuntime;
import app.device.DeviceActionSupplier;
import app.pairing.ConsentState;
import app.support.CallServices;
import it.telocomando.agent.TeloComandoApp;
import pairing.StateHolder;
import pairing2.LinkController;
import session.SignalingHandler;
import setup.PairingKeys;

/** Process-wide state shared by the link, the signalling handler and the screens. */
public final class SessionState {
    public static final String PREFS = "agent";
    public static final String KEY_ASSIST = "assist_enabled";

    /** The local monotonic clock in ms (SystemClock.elapsedRealtime), called invoke(). */
    public static final DeviceActionSupplier clock = new DeviceActionSupplier(DeviceActionSupplier.CLOCK);
    /** Capture consent: first = ConsentState, second = the granted projection Intent. */
    public static MutablePair captureConsent = new MutablePair(new ConsentState(), null);
    /** Receives session messages (kind 0); null drops them. */
    public static volatile SignalingHandler signalingHandler;
    /** The assistance switch (Boolean); off answers sess.prepare/sess.start with switch_off. */
    public static final StateHolder assistEnabled = new StateHolder(Boolean.TRUE);
    public static volatile TeloComandoApp app;
    private static CallServices rtc;

    private SessionState() {
    }

    /** Sets and persists the switch; turning it off ends a running call. */
    public static void setAssistEnabled(boolean on) {
        assistEnabled.setValue(on);
        TeloComandoApp context = app;
        if (context != null) {
            context.getSharedPreferences(PREFS, 0).edit().putBoolean(KEY_ASSIST, on).apply();
        }
        CallServices owner = rtc;
        if (!on && owner != null) {
            AgentRuntime.submitTask(() -> owner.callSession().sendSignal("switch_off", true));
        }
    }

    /** The call side's owner; made on first use from the Application. */
    public static synchronized CallServices getRtc() {
        if (rtc == null && app != null) {
            app.wireCallSide();
        }
        return rtc;
    }

    public static synchronized void setRtc(CallServices owner) {
        rtc = owner;
    }

    public static LinkController getLinkController() {
        return PairingKeys.getLink();
    }
}
