/*
 * Maps each setup step to its kind of check and to its title and instructions, filled once in the
 * static block. verified queries the system live for the three checkable kinds, and done also
 * accepts a stored hand confirmation for the step whose kind is UNKNOWN. settings picks the page
 * where the user completes a step. The home screen calls all three for each SetupStep, so every
 * step needs an entry in KINDS, or verified would switch on null and throw.
 */
package checks;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.PowerManager;
import android.provider.Settings;

import java.util.EnumMap;
import java.util.Map;

import app.onboarding.StepText;
import pairing.CheckKind;
import pairing.SetupStep;
import pairing.StepView;

/** The setup steps: their text, how the phone checks each, and the settings page that completes it. */
public final class SetupChecklist {
    public static final Map<SetupStep, CheckKind> KINDS = new EnumMap<>(SetupStep.class);
    public static final Map<SetupStep, StepText> TEXTS = new EnumMap<>(SetupStep.class);

    static {
        put(SetupStep.ACCESSIBILITY, CheckKind.ACCESSIBILITY_SERVICE, "Servizio di accessibilità",
                "In Impostazioni > Accessibilità attiva il servizio di questa app: serve all'operatore per agire sullo schermo.");
        put(SetupStep.NOTIFICATIONS, CheckKind.NOTIFICATION_PERMISSION, "Notifiche",
                "Consenti le notifiche di questa app: mentre condividi lo schermo resta visibile una notifica.");
        put(SetupStep.BATTERY, CheckKind.BATTERY_EXEMPTION, "Batteria senza restrizioni",
                "Togli questa app dall'ottimizzazione della batteria, così il collegamento resta attivo in background.");
        // UNKNOWN means the phone cannot check this setting itself, so only a hand confirmation
        // can mark it done.
        put(SetupStep.AUTOSTART, CheckKind.UNKNOWN, "Avvio automatico",
                "Se il telefono ha un'impostazione di avvio automatico o di attività in background, attivala per questa app, poi segna il passo come fatto.");
    }

    private SetupChecklist() {
    }

    private static void put(SetupStep step, CheckKind kind, String title, String how) {
        KINDS.put(step, kind);
        TEXTS.put(step, new StepText(title, how));
    }

    /** True when the phone confirms the step; never for an UNKNOWN step. */
    public static boolean verified(Context context, SetupStep step) {
        String pkg = context.getPackageName();
        switch (KINDS.get(step)) {
            case ACCESSIBILITY_SERVICE:
                String on = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
                // The setting holds component names of the form package/class, so a match on the
                // package followed by a slash finds any service of this app; null means no service
                // is enabled.
                return on != null && on.contains(pkg + "/");
            case NOTIFICATION_PERMISSION:
                return context.getSystemService(NotificationManager.class).areNotificationsEnabled();
            case BATTERY_EXEMPTION:
                return context.getSystemService(PowerManager.class).isIgnoringBatteryOptimizations(pkg);
            default:
                return false;
        }
    }

    /** Verified, or (UNKNOWN steps only) confirmed by hand. */
    public static boolean done(StepView view) {
        // && binds tighter than ||, so a verified step is done at once, and otherwise only an
        // UNKNOWN step can count through its hand confirmation; a hand confirmation of a checkable
        // step is ignored.
        return view.verified || KINDS.get(view.stepId) == CheckKind.UNKNOWN && ManualConfirmations.isConfirmed(view.stepId);
    }

    /** The settings page where the user completes the step. */
    public static Intent settings(Context context, SetupStep step) {
        switch (step) {
            case ACCESSIBILITY:
                return new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
            case NOTIFICATIONS:
                // The package extra opens this app's notification page rather than the general
                // one.
                return new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                        .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
            case BATTERY:
                return new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
            // AUTOSTART and any other step land here on the app details page; MainActivity also
            // reaches this case as its fallback when another settings screen cannot be opened.
            default:
                return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", context.getPackageName(), null));
        }
    }
}
