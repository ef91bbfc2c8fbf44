package app.onboarding;

/** Testo di un passo della configurazione: titolo e come farlo. */
public final class StepText {
    public final String title;
    public final String how;

    public StepText(String title, String how) {
        this.title = title;
        this.how = how;
    }
}
