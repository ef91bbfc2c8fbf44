package app.onboarding;

import kotlin.Unit;

import app.decode.y_2;

import c0.i1_2;

import f0.q_2;

import pairing2.LinkPhase;

import ui.layout.k0_2;
import ui.layout.z_2;

/** Le schermate di configurazione: riga di stato, riquadro, sezione titolata ed etichette dei pulsanti. */
public final class OnboardingScreens {
    public static final n0.e_2 waitingPrimaryLabel = label(-1, "Inquadra il QR");
    public static final n0.e_2 waitingCancelLabel = label(-2, "Annulla");
    public static final n0.e_2 reviewConfirmLabel = label(-3, "Conferma");
    public static final n0.e_2 reviewCancelLabel = label(-4, "Annulla");
    public static final n0.e_2 checkingCancelLabel = label(-5, "Annulla");
    public static final n0.e_2 pairedDoneLabel = label(-6, "Fatto");
    public static final n0.e_2 failedRetryLabel = label(-7, "Riprova");
    public static final n0.e_2 failedCancelLabel = label(-8, "Annulla");
    public static final n0.e_2 readConfirmButton = label(-9, "Ho letto");
    public static final n0.e_2 cancelButton = label(-10, "Annulla");
    public static final n0.e_2 pairStartLabel = label(-11, "Associa al pannello");

    /** Packed colors (ARGB in the high word) of the status mark: green when ok, red otherwise. */
    private static final long OK_COLOR = 0xFF2E7D32L << 32;
    private static final long NOT_OK_COLOR = 0xFFC62828L << 32;

    private OnboardingScreens() {
    }

    /** Button content: one line of text. */
    private static n0.e_2 label(int key, String text) {
        return new n0.e_2(key, (p4.f_2) (scope, composer, changed) -> {
            i1_2.b(text, null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, (q_2) composer, 6, 262142);
            return Unit.INSTANCE;
        });
    }

    /** One status line: a check mark and green when ok, a cross and red when not. */
    public static void statusLine(boolean ok, String label, q_2 composer, int changed) {
        // Bit 2 of the defaults mask is cleared so the color argument is applied.
        i1_2.b((ok ? "\u2713 " : "\u2717 ") + label, null, ok ? OK_COLOR : NOT_OK_COLOR, 0L, null, null, 0L, 0L,
                0, false, 0, 0, null, composer, changed, 262142 & ~4);
    }

    public static void StatusLine(boolean ok, String label, q_2 composer, int changed) {
        statusLine(ok, label, composer, changed);
    }

    /** Label of the link phase; a pending retry adds its delay in whole seconds. */
    public static String connectionStateLabel(LinkPhase phase, Long retryInMs) {
        String label;
        switch (phase) {
            case OFFLINE:
                label = "Non collegato";
                break;
            case CONNECTING:
                label = "Collegamento in corso...";
                break;
            case WAITING_RETRY:
                label = "Collegamento interrotto";
                break;
            case AUTHENTICATING:
                label = "Autenticazione in corso...";
                break;
            case PAIRING:
                label = "Collegato per l'associazione";
                break;
            case ONLINE:
                label = "Collegato";
                break;
            default:
                label = phase.name();
                break;
        }
        if (retryInMs != null) {
            long seconds = Math.max(0L, (retryInMs + 999L) / 1000L);
            label = label + ", nuovo tentativo tra " + seconds + " s";
        }
        return label;
    }

    /** A padded full-width column holding body. */
    public static void content(n0.e_2 body, q_2 composer, int changed) {
        ui.layout.o_2 column = t.n_2.a(new t.c_2(4, new y_2(21)), composer, 6);
        composer.Y();
        composer.k(q1.e_2.b);
        f0.j_2.t(composer, column, q1.e_2.e);
        f0.j_2.t(composer, z_2.h(k0_2.a, 12, 12), q1.e_2.c);
        body.e(composer, 0);
        composer.q(true);
    }

    /** The screen frame: a scrolling column with the title above body. */
    public static void titledSection(String title, n0.e_2 body, q_2 composer, int changed) {
        new TitledSection(title, body).e(composer, changed);
    }
}
