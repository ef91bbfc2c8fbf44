/*
 * Wraps a continuation with a separately supplied context: results passed to g go straight to the
 * wrapped delegate, while getContext reports the stored context instead of the delegate's own.
 */
package app.flow;

public final class ContinuationFrame implements g4.c_2, i4.d_2 {

    public final g4.c_2 delegate;

    public final g4.h_2 context;

    public ContinuationFrame(g4.c_2 delegate, g4.h_2 context) {
        this.delegate = delegate;
        this.context = context;
    }

    // The caller frame is the delegate itself when it is a stack frame
    @Override
    public final i4.d_2 d() {
        g4.c_2 continuation = this.delegate;
        if (continuation instanceof i4.d_2) {
            return (i4.d_2) continuation;
        }
        // Null when the delegate is not a stack frame, which ends the caller chain at this
        // wrapper.
        return null;
    }

    @Override
    public final g4.h_2 getContext() {
        return this.context;
    }

    @Override
    public final void g(Object result) {
        this.delegate.g(result);
    }
}
