/*
 * Runs the app's link controller against RelayStandIn under Robolectric and follows the protocol
 * end to end. It covers authentication and the first status report, refusal of sessions while
 * assistance is off, and the kill command. It also covers denial of an unknown device, dropped
 * links reconnecting with backoff, and persistence and alerts for anchors received with sess.end.
 */
package pairing2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static relay.OperatorStandIn.map;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.call.AnchorRegistry;
import app.pairing.Anchor;
import app.session2.SessionState;
import relay.RelayStandIn;
import setup.PairingKeys;
import store.AtomicFile;

@RunWith(RobolectricTestRunner.class)
public class LinkTest extends AgentFixture {
    /**
     * 22 characters, the base64url form of 16 bytes that the codec requires for a session id.
     */
    static final String SID = "AAAAAAAAAAAAAAAAAAAAAA";

    /**
     * The relay learns the device's pairing from the link's store before the link connects.
     */
    private void online() {
        relay.pairDevice(link.store);
        link.start();
        waitPhase(LinkPhase.ONLINE);
    }

    @Test
    public void authenticatesThenSwitchOffRejectsAndKillTurnsItOff() throws Exception {
        online();
        // The dev.auth frame must carry the signing key's id as the device id.
        assertEquals(PairingKeys.signer().keyId, relay.await("dev.auth", 5000).get("deviceId"));
        Map<String, Object> status = relay.await("dev.status", 5000);
        assertEquals(true, status.get("switchOn"));
        assertEquals(false, status.get("capture"));
        assertNull(state().lastError);

        SessionState.setAssistEnabled(false);
        relay.send(map("type", "sess.prepare", "deviceId", PairingKeys.signer().keyId, "sid", SID));
        // With assistance off, the agent answers sess.prepare with sess.reject, reason switch_off,
        // for the same sid.
        assertEquals(map("type", "sess.reject", "sid", SID, "reason", "switch_off"), relay.await("sess.reject", 5000));

        SessionState.setAssistEnabled(true);
        relay.send(map("type", "kill"));
        // kill must write the stored preference to false as well as update the in-memory value.
        waitFor(() -> !app.getSharedPreferences(SessionState.PREFS, 0).getBoolean(SessionState.KEY_ASSIST, true));
        assertEquals(false, SessionState.assistEnabled.value);
    }

    @Test
    public void deviceUnknownToTheRelayIsDenied() {
        // The pairing goes to a second relay that is never started, so the running relay does not
        // know the device and the link waits to retry.
        new RelayStandIn(app).pairDevice(link.store);
        link.start();
        waitFor(() -> state().phase == LinkPhase.WAITING_RETRY && "rifiutato: unknown_device".equals(state().lastError));
    }

    @Test
    public void badFramesAndErrorsDropTheLinkAndItComesBackWithBackoff() throws Exception {
        online();
        // A 65537-character frame is refused with close code 1009, the WebSocket code for a
        // message too big, and the first retry delay is 1000 ms.
        relay.sendRaw("\"" + "x".repeat(65535) + "\"");
        assertEquals(1009, (int) relay.closes.poll(5, TimeUnit.SECONDS));
        waitPhase(LinkPhase.WAITING_RETRY);
        assertEquals(new LinkState(LinkPhase.WAITING_RETRY, 1000L, "messaggio troppo grande"), state());
        // Moving the clock by the retry delay fires the reconnect.
        advance(1000);
        waitPhase(LinkPhase.ONLINE);

        // The trailing comma makes the JSON invalid.
        relay.sendRaw("{\"type\":\"dev.ok\",}");
        waitPhase(LinkPhase.WAITING_RETRY);
        assertEquals("messaggio del server non valido", state().lastError);
        advance(1000);
        waitPhase(LinkPhase.ONLINE);

        relay.send(map("type", "error", "code", "unauthenticated"));
        waitPhase(LinkPhase.WAITING_RETRY);
        assertEquals("server: unauthenticated", state().lastError);
        advance(1000);
        waitPhase(LinkPhase.ONLINE);

        // With the relay down, the retry at 1000 ms fails and the next delay doubles to 2000 ms.
        // The relay is back by the time that retry fires.
        relay.stop();
        waitPhase(LinkPhase.WAITING_RETRY);
        advance(1000);
        waitFor(() -> Long.valueOf(2000).equals(state().retryInMs));
        relay.start();
        advance(2000);
        waitPhase(LinkPhase.ONLINE);
    }

    @Test
    public void anchorAcceptedIsPersistedRewoundAndDivergedRaiseTheAlert() throws Exception {
        online();
        SessionState.setAssistEnabled(false);
        String h1 = "A".repeat(43);
        String h2 = "B".repeat(42) + "A";
        File file = new File(app.getFilesDir(), "log-anchor");
        // Anchor seq 5 is written as "seq:hash" text and reloads to the same anchor.
        relay.send(map("type", "sess.end", "sid", SID, "reason", "done", "anchor", map("seq", 5, "hash", h1)));
        waitFor(file::exists);
        assertEquals("5:" + h1, new String(Files.readAllBytes(file.toPath()), "UTF-8"));
        AnchorRegistry reloaded = AnchorRegistry.load(new AtomicFile(file));
        assertEquals(new Anchor(5, h1), reloaded.anchorLog.getSceneView());

        // A lower seq and then the same seq with another hash each set their own registry alert.
        relay.send(map("type", "sess.end", "sid", SID, "reason", "done", "anchor", map("seq", 4, "hash", h1)));
        waitFor(() -> "registro riscritto: seq 4 inferiore a 5".equals(link.registry.alert.value));
        relay.send(map("type", "sess.end", "sid", SID, "reason", "done", "anchor", map("seq", 5, "hash", h2)));
        waitFor(() -> "registro riscritto: hash diverso per seq 5".equals(link.registry.alert.value));
    }
}
