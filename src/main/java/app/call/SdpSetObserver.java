/*
 * Turns the outcome of setting a session description into a Boolean for the handler: TRUE on
 * success and FALSE on failure, with the error text discarded.
 */
package app.call;

import app.util.AppUtils;

public final class SdpSetObserver extends AppUtils {
    public final PeerEventHandler callback;

    public SdpSetObserver(PeerEventHandler peerEventHandler) {
        this.callback = peerEventHandler;
    }

    @Override
    public final void onSetFailure(String error) {
        this.callback.accept(Boolean.FALSE);
    }

    @Override
    public final void onSetSuccess() {
        this.callback.accept(Boolean.TRUE);
    }
}
