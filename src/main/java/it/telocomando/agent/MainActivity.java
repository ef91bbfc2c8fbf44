/*
 * Builds the launcher UI from four observed holders and a local pairingOpen flag, choosing between
 * the pairing screen and the home screen on each render. The home screen shows any alert, a panel
 * over linkState with a start-pairing button while no pairing exists, the assistance switch, and
 * one checklist row per setup step. Pairing actions go to the LinkController, and scanned QR text
 * comes back through onActivityResult. Listeners added in onCreate are removed again in onDestroy
 * through the detach list.
 */
package it.telocomando.agent;

import kotlin.Unit;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import app.flow.DispatchFunction;
import app.onboarding.AssistancePanel;
import app.onboarding.ChecklistItem;
import app.onboarding.OnboardingScreens;
import app.onboarding.PairingContent;
import app.session2.SessionState;
import checks.SetupChecklist;
import pairing.SetupStep;
import pairing.StateHolder;
import pairing.StepView;
import pairing2.LinkController;
import pairing2.LinkEvent;
import setup.PairingKeys;

/** The launcher: the home screen, or the pairing screen while pairing runs, drawn through the Compose stand-in. */
public class MainActivity extends Activity {
    public static final int SCAN_QR = 1;
    /** A QR scanner app's action; it answers with the text in SCAN_RESULT. */
    public static final String SCAN_ACTION = "com.google.zxing.client.android.SCAN";
    public final f0.x0_2 pairingOpen = f0.j_2.p(Boolean.FALSE);
    /**
     * One undo action for each listener added by observe.
     */
    private final List<Runnable> detach = new ArrayList<>();
    private LinkController link;
    private f0.x0_2 linkState;
    private f0.x0_2 event;
    private f0.x0_2 assist;
    private f0.x0_2 alert;
    private f0.q_2 composer;

    @Override
    protected void onCreate(Bundle saved) {
        super.onCreate(saved);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        link = PairingKeys.getLink();
        // Each field wraps a holder, so screen and home read its current value on every render.
        linkState = observe(link.linkState);
        event = observe(link.pairingStatus);
        assist = observe(SessionState.assistEnabled);
        alert = observe(link.registry.alert);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        setContentView(root);
        composer = new f0.q_2(root);
        composer.setContent(this::screen);
    }

    /** A StateHolder read as a Compose state: any change re-renders. */
    private f0.x0_2 observe(StateHolder holder) {
        Consumer<Object> listener = v -> f0.q_2.invalidate();
        holder.addListener(listener);
        detach.add(() -> holder.removeListener(listener));
        // Nothing is copied: getValue reads the holder each time, and setValue writes straight to
        // it.
        return new f0.x0_2() {
            @Override
            public Object getValue() {
                return holder.getValue();
            }

            @Override
            public void setValue(Object value) {
                holder.setValue(value);
            }
        };
    }

    private Object screen(Object c, Object changed) {
        f0.q_2 composer = (f0.q_2) c;
        if (Boolean.TRUE.equals(pairingOpen.getValue())) {
            // Passes the scan action, a close that cancels the pairing, QR confirmation, a close
            // that keeps the pairing, and a retry through beginPairing.
            PairingContent pairing = new PairingContent((LinkEvent) event.getValue(), this::scanQr,
                    () -> close(true), () -> run(link::confirmQr), () -> close(false), () -> run(link::beginPairing), linkState);
            OnboardingScreens.titledSection("Associazione", n0.j_2.c(1, pairing, composer), composer, 0);
        } else {
            OnboardingScreens.titledSection(getString(R.string.app_name), n0.j_2.c(2, (p4.e_2) this::home, composer), composer, 0);
        }
        return Unit.INSTANCE;
    }

    private Object home(Object c, Object changed) {
        f0.q_2 composer = (f0.q_2) c;
        String message = (String) alert.getValue();
        if (message != null) {
            OnboardingScreens.content(n0.j_2.c(3, new DispatchFunction(11, message), composer), composer, 0);
        }
        OnboardingScreens.content(n0.j_2.c(4, (p4.e_2) (card, ch) -> {
            new AssistancePanel(linkState, 0).e(card, 0);
            // The start button appears only while the link holds no pairing.
            if (!link.hasPairing()) {
                c0.t0_2.b(() -> run(this::startPairing), ui.layout.k0_2.a, false, null, null, null, null, null,
                        OnboardingScreens.pairStartLabel, (f0.q_2) card, 0, 508);
            }
            return Unit.INSTANCE;
        }, composer), composer, 0);
        OnboardingScreens.content(n0.j_2.c(5, new AssistancePanel(assist, 1), composer), composer, 0);
        for (SetupStep step : SetupStep.values()) {
            // The checks run afresh on each render, one StepView per step, and tapping a row opens
            // that step's settings page.
            StepView view = new StepView(step, SetupChecklist.verified(this, step));
            ChecklistItem item = new ChecklistItem(SetupChecklist.TEXTS.get(step), SetupChecklist.done(view), view,
                    v -> open(SetupChecklist.settings(this, ((StepView) v).stepId)), SetupChecklist.KINDS);
            // The first argument 6 + ordinal gives each step a value distinct from the 1 to 5 used
            // elsewhere in this class.
            OnboardingScreens.content(n0.j_2.c(6 + step.ordinal(), item, composer), composer, 0);
        }
        return Unit.INSTANCE;
    }

    private void startPairing() {
        // The flag is set first, so the next render shows the pairing screen.
        pairingOpen.setValue(Boolean.TRUE);
        link.beginPairing();
    }

    /** Leaves the pairing screen; cancel also ends the pairing. */
    private Object close(boolean cancel) {
        if (cancel) {
            link.cancelPairing();
        }
        pairingOpen.setValue(Boolean.FALSE);
        return Unit.INSTANCE;
    }

    private Object scanQr() {
        try {
            // With no scanner installed, startActivityForResult throws ActivityNotFoundException,
            // which is turned into a toast.
            startActivityForResult(new Intent(SCAN_ACTION), SCAN_QR);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "Nessuna app per leggere il QR", Toast.LENGTH_LONG).show();
        }
        return Unit.INSTANCE;
    }

    private Object open(Intent settings) {
        try {
            startActivity(settings);
        } catch (ActivityNotFoundException e) {
            // Falls back to the app details page, through the AUTOSTART case of settings, when a
            // step's own settings screen does not exist.
            startActivity(SetupChecklist.settings(this, SetupStep.AUTOSTART));
        }
        return Unit.INSTANCE;
    }

    private static Object run(Runnable action) {
        action.run();
        return Unit.INSTANCE;
    }

    @Override
    protected void onActivityResult(int request, int result, Intent data) {
        // Only a successful scan that carries text reaches the link; cancelled or empty results
        // are dropped.
        if (request == SCAN_QR && result == RESULT_OK && data != null && data.getStringExtra("SCAN_RESULT") != null) {
            link.scanQr(data.getStringExtra("SCAN_RESULT"));
        }
    }

    /** Back from a settings page: the checks run again. */
    @Override
    protected void onResume() {
        super.onResume();
        f0.q_2.invalidate();
    }

    @Override
    protected void onDestroy() {
        composer.dispose();
        // Removes every listener that observe added, so shared holders such as
        // SessionState.assistEnabled keep no reference to the destroyed activity.
        detach.forEach(Runnable::run);
        super.onDestroy();
    }
}
