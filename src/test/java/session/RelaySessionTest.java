/*
 * Runs a whole operator session over RelayStandIn with the app's own link rather than CallHarness.
 * The relay pairs the device store, the link connects and reports dev.status, and the operator
 * then prepares, starts, gets consent, and sets up TURN, the answer and ICE. Next it sends home,
 * which must reach RemoteControlService as GLOBAL_ACTION_HOME, and ends the session. Afterwards
 * the phone must have no current call and must send no sess.end of its own within 200 ms. The
 * finally block stops the service, the link and the relay even when an assertion fails.
 */
package session;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.webrtc.PeerConnection;

import app.call.CallSession;
import app.session2.SessionState;
import it.telocomando.agent.service.RemoteControlService;
import keystore.AndroidKeyStoreStandIn;
import pairing2.LinkController;
import relay.OperatorStandIn;
import relay.RelayStandIn;
import setup.PairingKeys;

/** A paired, online phone with assistance on: the relay's operator runs a whole session. */
@RunWith(RobolectricTestRunner.class)
public class RelaySessionTest {
    @Test
    public void operatorSessionOverTheRelayConnectsTakesACommandAndEnds() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AndroidKeyStoreStandIn.install();
        RelayStandIn relay = new RelayStandIn(app);
        relay.start();
        LinkController link = PairingKeys.getLink();
        // The service is created before the session, so the home command has an accessibility
        // service to act on.
        ServiceController<RemoteControlService> a11y = Robolectric.buildService(RemoteControlService.class).create();
        try {
            relay.pairDevice(link.store);
            link.start();
            assertNotNull(relay.await("dev.status", 10_000));
            OperatorStandIn op = OperatorStandIn.on(relay);
            assertNotNull(op.prepare());
            op.start();
            CallSession session = SessionState.getRtc().callSession();
            CallHarness.consent(app, session, Activity.RESULT_OK);
            op.turn();
            op.answer();
            op.exchangeIce();
            assertTrue(op.awaitState(PeerConnection.PeerConnectionState.CONNECTED));
            assertNotNull(op.awaitChannel("screen"));
            op.command(OperatorStandIn.map("type", "home"));
            CallHarness.until(() -> shadowOf((AccessibilityService) a11y.get()).getGlobalActionsPerformed()
                    .contains(AccessibilityService.GLOBAL_ACTION_HOME));
            op.end("done");
            assertTrue(op.awaitState(PeerConnection.PeerConnectionState.DISCONNECTED));
            assertNull(CallHarness.onAgent(() -> session.currentSession));
            assertNull(relay.await("sess.end", 200));
        } finally {
            a11y.destroy();
            link.stop();
            relay.stop();
        }
    }
}
