/* Stand-in for okhttp3.internal.connection.RealRoutePlanner (l = call, b() = plan(), q = deferredPlans,
 * a(failed) = hasNext) with its Plan and ConnectResult; compile-only. */
package n5;

import java.util.ArrayDeque;
import java.util.Deque;

public abstract class r_2 {
    public final Call l = new Call();
    public final Deque<Plan> q = new ArrayDeque<>();

    public abstract Plan b();

    public abstract boolean a(o_2 failedConnection);

    /** RealCall: s = canceled. */
    public static final class Call {
        public volatile boolean s;
    }

    /** RoutePlanner.Plan: e() isReady, g() connectTcp, b() connectTlsEtc, c() handleSuccess. */
    public interface Plan {
        boolean e();

        Result g();

        Result b();

        o_2 c();
    }

    /** ConnectResult: b = next plan, c = failure. */
    public static final class Result {
        public final Plan b;
        public final Throwable c;

        public Result(Plan next, Throwable failure) {
            this.b = next;
            this.c = failure;
        }
    }
}
