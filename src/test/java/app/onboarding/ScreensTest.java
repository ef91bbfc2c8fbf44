/*
 * Robolectric tests that render the app's screens and check them by their visible text. views
 * walks the view tree depth-first, collecting every TextView. texts joins their text one per line,
 * and click presses the first view with a given label, then drains the main looper so the UI shows
 * the result. Tests build MainActivity, or a bare Activity hosting PairingContent, and compare the
 * rendered text and button callbacks against expected strings.
 */
package app.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.session2.SessionState;
import it.telocomando.agent.MainActivity;
import pairing.QrSummary;
import pairing2.Failed;
import pairing2.LinkPhase;
import pairing2.LinkState;
import pairing2.LinkStatus;
import pairing2.QrReview;
import pairing2.Waiting;
import setup.PairingKeys;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    static List<TextView> views(View v, List<TextView> out) {
        if (v instanceof TextView) {
            out.add((TextView) v);
        }
        // The condition rechecks instanceof on each pass, so leaf views skip the loop. Children
        // are visited in index order, which fixes the line order that texts produces.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            views(((ViewGroup) v).getChildAt(i), out);
        }
        return out;
    }

    static String texts(View root) {
        StringBuilder b = new StringBuilder();
        views(root, new ArrayList<>()).forEach(t -> b.append(t.getText()).append('\n'));
        return b.toString();
    }

    static void click(View root, String label) {
        // findFirst().get() throws when no TextView has exactly this text, which fails the test.
        // Idling the main looper runs the work the click posted before the caller asserts.
        views(root, new ArrayList<>()).stream().filter(t -> t.getText().toString().equals(label)).findFirst().get().performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void homeShowsChecklistLinkCardAndSwitch() {
        ActivityController<MainActivity> ctl = Robolectric.buildActivity(MainActivity.class).setup();
        View root = ctl.get().findViewById(android.R.id.content);
        String t = texts(root);
        for (String s : new String[] {"Assistenza remota", "Collegamento", "\u2717 Non collegato", "Associa al pannello",
                "Accesa: l'operatore può chiedere di controllare questo telefono.", "Servizio di accessibilità",
                "Notifiche\n\u2713 A posto", "Batteria senza restrizioni\n\u2717 Da fare", "Avvio automatico"}) {
            assertTrue(s, t.contains(s));
        }
        views(root, new ArrayList<>()).stream().filter(v -> v instanceof Switch).findFirst().get().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // One click on the first Switch must leave assistance off in SessionState and swap the
        // explanation text to the off wording.
        assertEquals(Boolean.FALSE, SessionState.assistEnabled.getValue());
        assertTrue(texts(root).contains("Spenta: nessuna sessione parte. Si riaccende solo da qui."));

        click(root, "Segna fatto");
        assertTrue(texts(root).contains("Avvio automatico\n\u2713 Confermato a mano"));
        // A freshly built second activity still shows the manual confirmation, so marking
        // autostart done outlives the first activity.
        ActivityController<MainActivity> again = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(texts(again.get().findViewById(android.R.id.content)).contains("\u2713 Confermato a mano"));
        again.destroy();

        click(root, "Associa al pannello");
        // startsWith checks that the pairing screen replaced the home content, with its title as
        // the first text in the tree.
        assertTrue(texts(root).startsWith("Associazione\n"));
        ctl.destroy();
    }

    @Test
    public void tamperAlertShowsAndClears() {
        ActivityController<MainActivity> ctl = Robolectric.buildActivity(MainActivity.class).setup();
        View root = ctl.get().findViewById(android.R.id.content);
        // Setting the registry alert directly must bring up the tamper card. Clicking Ho letto
        // must clear the alert back to null and remove the card.
        PairingKeys.getLink().registry.alert.setValue("registro riscritto: 7");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(root).contains("\u2717 Registro del server alterato\nregistro riscritto: 7\nHo letto"));
        click(root, "Ho letto");
        assertNull(PairingKeys.getLink().registry.alert.getValue());
        assertFalse(texts(root).contains("Registro del server alterato"));
        ctl.destroy();
    }

    @Test
    public void pairingStatesShowTextsAndButtonsCallTheirOwnCallback() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        activity.setContentView(root);
        StringBuilder calls = new StringBuilder();
        // Mask 6 has bits 2 and 4 set, so the defaults constructor leaves both retryInMs and
        // lastError null, giving a plain PAIRING link state.
        f0.x0_2 link = f0.j_2.p(new LinkState(LinkPhase.PAIRING, null, 6));
        ArrayList<String> ids = new ArrayList<>(List.of("cred-1"));
        // Each case holds an event, a text the screen must contain, and the buttons it must show.
        // Buttons are written as label=callback pairs in tree order, each followed by a space; an
        // empty string means no buttons.
        Object[][] cases = {
            {LinkStatus.idle, "Preparazione del codice...", ""},
            {new Waiting("ABCDE12345", "K7Q2-9XZP", SystemClock.elapsedRealtime() + 95_000), "ABCDE12345\n2. Il pannello",
                "Inquadra il QR=scan Annulla=cancel "},
            {new QrReview(new QrSummary("https://p.test", "p.test", ids)), "Server: https://p.test\nDominio: p.test\n"
                + "Passkey dell'operatore: 1\ncred-1", "Conferma=confirm Annulla=cancel "},
            {LinkStatus.checking, "In attesa della conferma dell'operatore dal pannello...", "Annulla=cancel "},
            {LinkStatus.paired, "Concludo l'associazione...", ""},
            {LinkStatus.starting, "\u2713 Associato\nCredenziali fissate.", "Fatto=done "},
            {new Failed("expired"), "\u2717 Associazione non riuscita\nIl codice è scaduto.", "Riprova=retry Annulla=cancel "},
        };
        for (Object[] c : cases) {
            f0.q_2 composer = new f0.q_2(root);
            composer.setContent((cc, ch) -> new PairingContent((pairing2.LinkEvent) c[0], () -> calls.append("scan"),
                    () -> calls.append("cancel"), () -> calls.append("confirm"), () -> calls.append("done"),
                    () -> calls.append("retry"), link).e(cc, 0));
            assertTrue(texts(root), texts(root).contains((String) c[1]));
            StringBuilder buttons = new StringBuilder();
            for (TextView b : views(root, new ArrayList<>())) {
                if (b instanceof Button) {
                    // calls is cleared before each click, so each pair records only what that
                    // button invoked, proving every button is wired to its own callback.
                    calls.setLength(0);
                    b.performClick();
                    buttons.append(b.getText()).append('=').append(calls).append(' ');
                }
            }
            assertEquals(c[2], buttons.toString());
            if (c[0] instanceof Waiting) {
                // The Waiting case expires 95000 ms after it was built, shown as 1:35. After
                // idling two seconds, the countdown's one-second reposts leave 93 s, shown as
                // 1:33.
                assertTrue(texts(root).contains("Il codice vale ancora 1:35.\n\u2713 Collegato al server"));
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
                assertTrue(texts(root).contains("Il codice vale ancora 1:33."));
            }
            // The composer is disposed before the next case builds a new one on the same root.
            composer.dispose();
        }
    }
}
