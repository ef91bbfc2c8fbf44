package q0;

import kotlin.Unit;

import app.session2.SessionState;

/** The assistance switch's lambdas: 13 = onCheckedChange (sets the global switch), 14 = its semantics (none). */
public final class g_2 implements p4.c_2 {
    public final int d;

    public g_2(int kind) {
        this.d = kind;
    }

    @Override
    public Object f(Object value) {
        if (d == 13) {
            SessionState.setAssistEnabled(((Boolean) value).booleanValue());
        }
        return Unit.INSTANCE;
    }
}
