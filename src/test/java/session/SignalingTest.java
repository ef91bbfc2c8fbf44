/*
 * Checks how SignalingHandler answers the operator's session messages. Tests cover rejection
 * reasons, the three-second limit on prepare, the start checks on ticket, sid and assertion, the
 * fingerprint check on the answer, and buffering of messages that arrive early. Each test gets a
 * new CallHarness and operator, and ShadowSystemClock moves the test clock instead of sleeping.
 * tearDown clears SessionState so the next harness starts from none.
 */
package session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static relay.OperatorStandIn.msg;

import java.time.Duration;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import app.call.Call;
import app.session2.SessionState;
import relay.OperatorStandIn;

/** Session signalling through SignalingHandler, with the operator stand-in on a loopback relay. */
@RunWith(RobolectricTestRunner.class)
public class SignalingTest {
    private CallHarness h;
    private OperatorStandIn op;

    @Before
    public void setUp() throws Exception {
        h = new CallHarness();
        op = h.op;
    }

    @After
    public void tearDown() {
        SessionState.setRtc(null);
    }

    /**
     * If no sess.reject arrives, get throws NullPointerException and the test fails.
     */
    private String rejected() {
        return (String) op.await("sess.reject").get("reason");
    }

    private static void advance(long ms) {
        ShadowSystemClock.advanceBy(Duration.ofMillis(ms));
    }

    @Test
    public void browserGoneEndsTheCall() throws Exception {
        h.connect();
        // Closing the operator's browser side makes the phone end with connection_lost and clear
        // its current call.
        op.browser.close();
        assertEquals("connection_lost", op.await("sess.end").get("reason"));
        assertNull(h.call());
    }

    /**
     * Trace: the first prepare gets a ticket, and a second one at once gets nothing within 300 ms.
     * After 3000 ms a third gets a ticket. Once started, the call is current, so a prepare 3000 ms
     * later is rejected as busy.
     */
    @Test
    public void busyAndOnePreparePerThreeSeconds() throws Exception {
        assertNotNull(op.prepare());
        op.timeoutMs = 300;
        assertNull(op.prepare());
        advance(3000);
        assertNotNull(op.prepare());
        op.start();
        assertNotNull(h.call());
        advance(3000);
        assertNull(op.prepare());
        assertEquals("busy", rejected());
    }

    @Test
    public void startWithUnknownTicketWrongSidBadAssertionOrExpired() throws Exception {
        Map<String, Object> ticket = op.prepare();
        String np = (String) ticket.get("np");
        op.send(op.startMessage(op.sid, OperatorStandIn.b64(OperatorStandIn.random(16)), op.fingerprint));
        assertEquals("bad_ticket", rejected());
        op.send(op.startMessage(OperatorStandIn.b64(OperatorStandIn.random(16)), np, op.fingerprint));
        assertEquals("bad_ticket", rejected());
        advance(3000);
        op.prepare();
        Map<String, Object> start = op.startMessage(op.sid, (String) op.ticket.get("np"), op.fingerprint);
        start.put("fb", "ab".repeat(32));
        op.send(start);
        assertEquals("bad_assertion", rejected());
        advance(3000);
        op.prepare();
        advance(120_500);
        op.start();
        assertEquals("expired", rejected());
        assertNull(h.call());
    }

    @Test
    public void answerWithAnotherFingerprintIsRefused() throws Exception {
        op.prepare();
        op.start();
        op.turn();
        String offer = op.offer();
        // A separate OperatorStandIn with the same device key answers the same offer. Its answer
        // is refused as bad_fingerprint and no call stays current.
        OperatorStandIn other = new OperatorStandIn(h, OperatorStandIn.b64(h.device.getPublic().getEncoded()));
        op.send(msg("sess.answer", "sid", op.sid, "sdp", other.answerFor(offer)));
        assertEquals("bad_fingerprint", rejected());
        assertNull(h.call());
    }

    /**
     * A turn sent before start waits in pendingEntries under the sid, and start takes it out. ICE
     * that arrives before the answer waits in call.pendingIce with remoteReady false, and the
     * answer applies it, leaving the queue empty.
     */
    @Test
    public void turnBeforeStartIsBufferedAndIceBeforeAnswerQueued() throws Exception {
        op.prepare();
        op.turn();
        CallHarness.until(() -> h.session.pendingEntries.containsKey(op.sid));
        op.start();
        String offer = op.offer();
        assertTrue(h.session.pendingEntries.isEmpty());
        op.send(msg("sess.ice", "sid", op.sid, "candidate", "candidate:9 1 udp 1 peer.local 9 typ host", "sdpMid", "0"));
        Call call = h.call();
        CallHarness.until(() -> call.pendingIce.size() == 1);
        assertFalse(call.remoteReady);
        op.send(msg("sess.answer", "sid", op.sid, "sdp", op.answerFor(offer)));
        CallHarness.until(() -> call.remoteReady && call.pendingIce.isEmpty());
    }
}
