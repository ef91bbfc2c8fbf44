/*
 * Drives pairing by clicking MainActivity's real views: a button is found by its label in the view
 * tree, the QR is handed to the camera screen through QrCameraStandIn, and the relay answers from
 * the panel side. Most waits check both link.pairingStatus.value and the drawn text, since the
 * value changes on the agent thread and the screen is redrawn later on the main looper. link,
 * relay, waitFor, waitPhase and advance are inherited from AgentFixture.
 */
package pairing2;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static relay.OperatorStandIn.json;
import static relay.OperatorStandIn.map;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.security.Security;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.pairing.JsonParser;
import app.pairing.PairingCodec;
import camera.QrCameraStandIn;
import it.telocomando.agent.MainActivity;
import pairing.PairingSession;
import setup.PairingKeys;

/** Pairing as the user does it: the app's screens, the camera stand-in and the relay's panel side. */
@RunWith(RobolectricTestRunner.class)
public class PairingTest extends AgentFixture {
    /**
     * Built by openApp and destroyed by closeApp, so each test starts from a newly created
     * activity.
     */
    private ActivityController<MainActivity> screen;

    @Before
    public void openApp() {
        // setup() takes the activity through create, start and resume, so its views exist before
        // the first tap.
        screen = Robolectric.buildActivity(MainActivity.class).setup();
    }

    @After
    public void closeApp() {
        screen.destroy();
    }

    /**
     * Idles the main looper first so pending redraws are applied. The text of every TextView under
     * the content view is then joined with a newline after each, which lets a test match a whole
     * view with text + "\n".
     */
    private String texts() {
        shadowOf(Looper.getMainLooper()).idle();
        StringBuilder out = new StringBuilder();
        walk(screen.get().findViewById(android.R.id.content), out, null);
        return out.toString();
    }

    /**
     * Depth-first in child order, appending the text of each TextView, Buttons included. It
     * returns the first Button whose text equals button and stops collecting there. With a null
     * button, equals(null) is false, so the whole tree is walked and null is returned.
     */
    private static View walk(View v, StringBuilder out, String button) {
        if (v instanceof TextView) {
            out.append(((TextView) v).getText()).append('\n');
            if (v instanceof Button && ((TextView) v).getText().toString().equals(button)) {
                return v;
            }
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = walk(((ViewGroup) v).getChildAt(i), out, button);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Idles and redraws through texts() before searching. If no button has the label, walk gives
     * null and performClick fails the test with a NullPointerException.
     */
    private void tap(String label) {
        texts();
        walk(screen.get().findViewById(android.R.id.content), new StringBuilder(), label).performClick();
    }

    /**
     * Blocks until the status is Waiting, then returns it so the caller can read the code shown to
     * the user.
     */
    private Waiting waiting() {
        waitFor(() -> link.pairingStatus.value instanceof Waiting);
        return (Waiting) link.pairingStatus.value;
    }

    /**
     * show returning false means the camera screen took no QR, and the test fails.
     */
    private void scan(String qr) {
        tap("Inquadra il QR");
        assertTrue(QrCameraStandIn.show(screen.get(), qr));
    }

    private void ends(LinkEvent event, String text) {
        // The screen is redrawn on the main looper after the value changes on the agent thread.
        waitFor(() -> event.equals(link.pairingStatus.value) && texts().contains(text));
    }

    /**
     * The QR has to name this key id; a QR made for another key id fails with other_device.
     */
    private String keyId() {
        return PairingKeys.signer().keyId;
    }

    @Test
    public void pairsThroughTheScreensAndTheNextConnectAuthenticates() {
        tap("Associa al pannello");
        Waiting shown = waiting();
        waitPhase(LinkPhase.PAIRING);
        // The trailing newline makes the code match only a whole text view, not part of a longer
        // text.
        waitFor(() -> texts().contains(shown.code + "\n"));
        waitFor(() -> texts().contains(PairingSession.fingerprintOf(PairingKeys.signer().spki) + "\n"));
        waitFor(() -> texts().contains("Collegato al server"));
        relay.acceptPairing(shown.code);
        scan(relay.qrText(keyId()));
        waitFor(() -> link.pairingStatus.value instanceof QrReview && texts().contains("Dominio: " + relay.rpId));
        tap("Conferma");
        assertNotNull(relay.await("pair.done", 5000));
        // Once the relay has seen pair.done, the status becomes LinkStatus.starting while the
        // screen shows "Associato"; the dev.auth that follows comes from the next connect.
        ends(LinkStatus.starting, "Associato");
        assertNotNull(relay.await("dev.auth", 5000));
        waitPhase(LinkPhase.ONLINE);
        tap("Fatto");
        waitFor(() -> texts().contains("\u2713 Collegato\n"));
    }

    @Test
    public void eachFailureShowsItsReasonAndRetryStartsOver() throws Exception {
        tap("Associa al pannello");
        waiting();
        scan("tc1:!!");
        ends(new Failed("bad_qr"), "Il QR non \u00e8 valido.");
        tap("Riprova");
        waiting();
        scan(relay.qrText("AAAAAAAAAAAAAAAAAAAAAA"));
        ends(new Failed("other_device"), "Questo QR \u00e8 per un altro telefono.");
        tap("Riprova");
        waiting();
        // Decodes a valid QR (base64url after the four-character "tc1:" prefix, then JSON) and
        // changes o and r to another origin and domain. It is re-encoded the same way, so the only
        // check left to fail is other_origin.
        @SuppressWarnings("unchecked")
        Map<String, Object> qr = (Map<String, Object>) JsonParser.parse(new String(
                PairingCodec.decodeBase64Url(relay.qrText(keyId()).substring(4)), "UTF-8"));
        qr.put("o", "https://other.example");
        qr.put("r", "other.example");
        scan("tc1:" + PairingCodec.encodeBase64Url(PairingCodec.utf8Bytes(json(qr))));
        ends(new Failed("other_origin"), "Questo QR \u00e8 per un altro server.");
        tap("Riprova");
        waiting();
        // The error must reach the link while it is in PAIRING, hence the wait before sending it.
        waitPhase(LinkPhase.PAIRING);
        relay.send(map("type", "error", "code", "rate_limited"));
        String limited = "il server rifiuta nuove associazioni (rate_limited), riprova tra poco";
        ends(new Failed(limited), limited);
        tap("Riprova");
        waiting();
        // Moving the clock by the whole LIFETIME_MS expires the code that is waiting.
        advance(PairingSession.LIFETIME_MS);
        ends(new Failed("expired"), "Il codice \u00e8 scaduto.");
        tap("Riprova");
        waiting();
        tap("Annulla");
        ends(LinkStatus.closed, "Associa al pannello");
        waitPhase(LinkPhase.OFFLINE);
    }

    @Test
    public void deniedPairingIsForgottenAndAMissingKeyStoreFails() {
        // With denyReason set, the relay refuses at confirmation. No pairing for this key id may
        // stay in the store afterwards, and the link must go OFFLINE.
        relay.denyReason = "revoked";
        tap("Associa al pannello");
        relay.acceptPairing(waiting().code);
        scan(relay.qrText(keyId()));
        waitFor(() -> link.pairingStatus.value instanceof QrReview);
        tap("Conferma");
        ends(new Failed("rifiutato dal server: revoked"), "rifiutato dal server: revoked");
        assertNull(link.store.findPairing(keyId()));
        waitPhase(LinkPhase.OFFLINE);

        // With the AndroidKeyStore provider removed and pairedFlag cleared, the retry fails while
        // creating the key, and the text names ProviderException.
        Security.removeProvider("AndroidKeyStore");
        PairingKeys.pairedFlag.setValue(null);
        tap("Riprova");
        String failure = "impossibile creare la chiave o il codice: ProviderException";
        ends(new Failed(failure), failure);
    }
}
