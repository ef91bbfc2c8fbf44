package ticker;

import kotlin.Unit;

import android.os.SystemClock;

import pairing2.LinkEvent;
import pairing2.Waiting;

/**
 * The pairing code's countdown (kind 14): sets clock to the time left on the shown code, then
 * again every second until it runs out or the effect leaves the screen.
 */
public final class CountdownEffect implements p4.e_2 {
    public final LinkEvent event;
    public final f0.f1_2 clock;
    public final int kind;

    public CountdownEffect(LinkEvent event, f0.f1_2 clock, g4.c_2 completion, int kind) {
        this.event = event;
        this.clock = clock;
        this.kind = kind;
    }

    @Override
    public Object e(Object scope, Object completion) {
        if (!(event instanceof Waiting)) {
            return Unit.INSTANCE;
        }
        long expiresAtMs = ((Waiting) event).expiresAtMs;
        Runnable tick = new Runnable() {
            @Override
            public void run() {
                long remaining = expiresAtMs - SystemClock.elapsedRealtime();
                clock.g(remaining);
                if (remaining > 0L && scope instanceof f0.q_2.Effect) {
                    ((f0.q_2.Effect) scope).postDelayed(this, 1000L);
                }
            }
        };
        tick.run();
        return Unit.INSTANCE;
    }
}
