/*
 * Checks screen sharing on a connected CallHarness call, with a 360x640 dp xhdpi display of
 * 720x1280 px. The first test follows one call through several stages: capture starting, the
 * quality ladder stepping down on stats samples, commands with and without the accessibility
 * service, and geometry sent again when the display changes. The second ends calls by stopping
 * projection and by refusing consent. tearDown clears the global SessionState, so every test's
 * harness starts from a new owner.
 */
package session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static relay.OperatorStandIn.map;

import android.accessibilityservice.AccessibilityService;
import android.app.Activity;
import android.os.Looper;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAccessibilityService;
import org.robolectric.shadows.ShadowDisplayManager;
import org.robolectric.shadows.ShadowSystemClock;

import app.call.Call;
import app.call.PeerEventHandler;
import app.call.StatsSample;
import app.session2.SessionState;
import it.telocomando.agent.service.CaptureService;
import it.telocomando.agent.service.RemoteControlService;
import relay.OperatorStandIn;

/** Screen sharing: capture, ladder, operator commands, display geometry, capture ends. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ScreenShareTest {
    @After
    public void tearDown() {
        SessionState.setRtc(null);
    }

    @Test
    public void callCapturesFollowsStatsTakesCommandsAndReportsDisplay() throws Exception {
        CallHarness h = new CallHarness();
        OperatorStandIn op = h.op;
        Call call = h.connect();
        // getNextStartedService gives the earliest start not yet read, which must be
        // CaptureService.
        assertEquals(CaptureService.class.getName(), shadowOf(h.app).getNextStartedService().getComponent().getClassName());
        assertNotNull(call.peer.capturer);
        // 360 dp at xhdpi, 2 px per dp, gives 720 px.
        assertEquals(720, ((Number) op.awaitChannel("screen").get("width")).intValue());

        // Moves the test clock two seconds so a stats message is due on the data channel.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        assertEquals(644, ((Number) op.awaitChannel("stats").get("width")).intValue());
        // Two samples given to a PeerEventHandler built with 2 must leave the ladder at index 3
        // with a frame width of 526. The sender's cap must then be 800 kbps, within 2 after
        // dividing by 1000.
        PeerEventHandler stats = new PeerEventHandler(h.session, call, 2);
        for (int i = 0; i < 2; i++) {
            stats.accept(new StatsSample(15.0, 900.0, 80.0, 8.0, "none", 644, 1144));
        }
        CallHarness.until(() -> call.ladder.currentIndex == 3 && call.peer.frameSpec.width == 526);
        int bps = CallHarness.onAgent(() -> call.peer.transceiver.getSender().getParameters().encodings.get(0).maxBitrateBps);
        assertEquals(800, bps / 1000, 2);

        // Without RemoteControlService, back is refused with a11y_off. If command returns false,
        // the assert sees null and fails.
        assertEquals("a11y_off", op.command(map("type", "back")) ? op.awaitChannel("refused").get("reason") : null);
        ServiceController<RemoteControlService> a11y = Robolectric.buildService(RemoteControlService.class).create();
        ShadowAccessibilityService shadow = shadowOf((AccessibilityService) a11y.get());
        // With the service running, back becomes a global action and tap becomes exactly one
        // dispatched gesture. An unknown type such as jump is refused with bad_command.
        op.command(map("type", "back"));
        op.command(map("type", "tap", "x", 100, "y", 200));
        CallHarness.until(() -> shadow.getGlobalActionsPerformed().contains(AccessibilityService.GLOBAL_ACTION_BACK)
                && shadow.getGesturesDispatched().size() == 1);
        op.command(map("type", "jump"));
        assertEquals("bad_command", op.awaitChannel("refused").get("reason"));
        a11y.destroy();

        // Callbacks for the unchanged display report the same 720 px. After switching to 640x360
        // dp the width is 1280 px (640 × 2). With timeoutMs cut to 300, no further screen message
        // may arrive.
        DisplayWatcher watcher = new DisplayWatcher(SessionState.getRtc());
        watcher.onDisplayChanged(0);
        watcher.onDisplayChanged(0);
        assertEquals(720, ((Number) op.awaitChannel("screen").get("width")).intValue());
        ShadowDisplayManager.changeDisplay(0, "w640dp-h360dp-xhdpi");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1280, ((Number) op.awaitChannel("screen").get("width")).intValue());
        op.timeoutMs = 300;
        assertNull(op.awaitChannel("screen"));
    }

    @Test
    public void projectionStopAndConsentRefusalEndTheCall() throws Exception {
        CallHarness h = new CallHarness();
        Call call = h.connect();
        // Stopping the capturer's callback ends the call with projection_stopped and leaves no
        // current call.
        call.peer.capturer.callback.onStop();
        assertEquals("projection_stopped", h.op.await("sess.end").get("reason"));
        assertNull(h.call());

        // A new harness whose consent is cancelled ends with consent_denied before any call is
        // kept.
        CallHarness refused = new CallHarness();
        refused.op.prepare();
        refused.op.start();
        refused.consent(Activity.RESULT_CANCELED);
        assertEquals("consent_denied", refused.op.await("sess.end").get("reason"));
        assertNull(refused.call());
    }
}
