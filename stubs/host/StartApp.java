/* The start: runs the app under Robolectric against the relay stand-in on 127.0.0.1 through a user's and an operator's
 * whole journey (home, pairing, online, a session with a command, its end), printing the screen's texts and writing
 * a screenshot per step to target/start/; fails when a step does not happen. */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.webrtc.PeerConnection.PeerConnectionState;

import app.call.CallSession;
import app.compat.AgentRuntime;
import app.session2.SessionState;
import camera.QrCameraStandIn;
import it.telocomando.agent.MainActivity;
import it.telocomando.agent.service.CaptureConsentActivity;
import it.telocomando.agent.service.CaptureService;
import it.telocomando.agent.service.RemoteControlService;
import keystore.AndroidKeyStoreStandIn;
import pairing2.LinkController;
import pairing2.Waiting;
import relay.OperatorStandIn;
import relay.RelayStandIn;
import setup.PairingKeys;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h900dp-xhdpi")
public class StartApp {
    private ActivityController<MainActivity> screen;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AndroidKeyStoreStandIn.install();
        RelayStandIn relay = new RelayStandIn(app);
        relay.start();
        LinkController link = PairingKeys.getLink();
        ServiceController<RemoteControlService> a11y = null;
        screen = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            step("01-home", "Non collegato");
            assertTrue("assistance switch off", texts().contains("[x] "));
            // The user follows the checklist: Settings > Accessibility turns the app's service on.
            Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                    app.getPackageName() + "/" + RemoteControlService.class.getName());
            a11y = Robolectric.buildService(RemoteControlService.class).create();

            tap("Associa al pannello");
            step("02-pairing", "Collegato al server");
            String code = ((Waiting) link.pairingStatus.value).code;
            assertTrue("code not on screen", texts().contains(code));
            relay.acceptPairing(code);
            tap("Inquadra il QR");
            assertTrue("no scan request", QrCameraStandIn.show(screen.get(), relay.qrText(PairingKeys.signer().keyId)));
            step("03-qr", "Dominio: " + relay.rpId);
            tap("Conferma");
            step("04-paired", "Associato");
            tap("Fatto");
            step("05-online", "\u2713 Collegato |");
            Map<String, Object> status = relay.await("dev.status", 10_000);
            System.out.println("relay <- " + status);
            assertEquals("a11y in dev.status", Boolean.TRUE, status.get("a11y"));

            OperatorStandIn op = OperatorStandIn.on(relay);
            assertNotNull("no ticket", op.prepare());
            op.start();
            Intent asked = nextStarted(() -> shadowOf(app).getNextStartedActivity());
            assertEquals(CaptureConsentActivity.class.getName(), asked.getComponent().getClassName());
            Activity consent = Robolectric.buildActivity(CaptureConsentActivity.class, asked).setup().get();
            shadowOf(consent).receiveResult(shadowOf(consent).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
            ServiceController<CaptureService> capture = Robolectric.buildService(CaptureService.class,
                    nextStarted(() -> shadowOf(app).getNextStartedService())).create().startCommand(0, 1);
            op.turn();
            op.answer();
            op.exchangeIce();
            assertTrue("call not connected", op.awaitState(PeerConnectionState.CONNECTED));
            Map<String, Object> geometry = op.awaitChannel("screen");
            assertNotNull("no screen geometry on the data channel", geometry);
            op.command(OperatorStandIn.map("type", "home"));
            RemoteControlService service = a11y.get();
            until(() -> shadowOf((AccessibilityService) service).getGlobalActionsPerformed().contains(AccessibilityService.GLOBAL_ACTION_HOME));
            step("06-session", "\u2713 Collegato |");
            System.out.println("notification: " + shadowOf(capture.get()).getLastForegroundNotification().extras.getString("android.title")
                    + "\noperator <- " + geometry + "\noperator -> {type=home}: global actions performed "
                    + shadowOf((AccessibilityService) service).getGlobalActionsPerformed() + " (GLOBAL_ACTION_HOME)");

            op.end("done");
            assertTrue("call not closed", op.awaitState(PeerConnectionState.DISCONNECTED));
            CallSession calls = SessionState.getRtc().callSession();
            CompletableFuture<Object> current = new CompletableFuture<>();
            AgentRuntime.submitTask(() -> current.complete(calls.currentSession));
            assertNull("call still current", current.get(5, TimeUnit.SECONDS));
            step("07-ended", "\u2713 Collegato |");
            System.out.println("call ended: operator sees " + op.state + ", capture service stop asked: "
                    + (shadowOf(app).getNextStoppedService() != null));
        } finally {
            screen.destroy();
            if (a11y != null) {
                a11y.destroy();
            }
            link.stop();
            relay.stop();
        }
    }

    /** Waits for the screen to show text, then prints its texts and writes target/start/name.png. */
    private void step(String name, String text) throws Exception {
        until(() -> texts().contains(text));
        System.out.println("---- " + name + ": " + texts());
        View v = screen.get().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(bitmap));
        File out = new File("target/start/" + name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream file = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, file);
        }
    }

    private static void until(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10_000; !condition.getAsBoolean(); Thread.sleep(10)) {
            assertTrue("step did not happen in 10 s", System.currentTimeMillis() < end);
        }
    }

    private static Intent nextStarted(java.util.function.Supplier<Intent> next) throws InterruptedException {
        Intent[] found = new Intent[1];
        until(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return (found[0] = next.get()) != null;
        });
        return found[0];
    }

    private String texts() {
        shadowOf(Looper.getMainLooper()).idle();
        StringBuilder out = new StringBuilder();
        walk(screen.get().getWindow().getDecorView(), out, null);
        return out.toString();
    }

    private void tap(String label) {
        texts();
        View button = walk(screen.get().getWindow().getDecorView(), new StringBuilder(), label);
        assertNotNull("no button " + label, button);
        button.performClick();
    }

    /** Appends the texts (" | " apart; [button], [x]/[ ] switch) and returns the button labelled label, if any. */
    private static View walk(View v, StringBuilder out, String label) {
        if (v instanceof TextView) {
            String t = ((TextView) v).getText().toString();
            out.append(v instanceof CompoundButton ? (((CompoundButton) v).isChecked() ? "[x] " : "[ ] ") + t
                    : v instanceof Button ? "[" + t + "]" : t).append(" | ");
            if (v instanceof Button && t.equals(label)) {
                return v;
            }
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = walk(((ViewGroup) v).getChildAt(i), out, label);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
