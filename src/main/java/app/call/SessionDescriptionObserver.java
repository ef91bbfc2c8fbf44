/*
 * Chains creating an SDP with applying it locally, and reports to one handler. A kind-1 observer,
 * built from a ScreenSession, receives the created description and calls setLocalDescription with
 * a new kind-0 observer that carries it. The kind-0 observer hands the SDP text to the handler
 * once it has been set. A failure at either step hands over null instead, so the handler receives
 * either the SDP string or null, once.
 */
package app.call;

import kotlin.jvm.internal.Intrinsics;

import app.util.AppUtils;
import org.webrtc.SessionDescription;

public final class SessionDescriptionObserver extends AppUtils {
    public final int kind;
    public final Object payload;
    public final PeerEventHandler callback;

    public SessionDescriptionObserver(PeerEventHandler peerEventHandler, SessionDescription sessionDescription) {
        this.kind = 0;
        this.callback = peerEventHandler;
        this.payload = sessionDescription;
    }

    public SessionDescriptionObserver(ScreenSession payload, PeerEventHandler callback) {
        this.kind = 1;
        this.payload = payload;
        this.callback = callback;
    }

    @Override
    public void onCreateFailure(String error) {
        switch (this.kind) {
            case 1:
                this.callback.accept(null);
                return;
            default:
                return;
        }
    }

    @Override
    public void onCreateSuccess(SessionDescription sessionDescription) {
        switch (this.kind) {
            case 1:
                Intrinsics.checkNotNullParameter(sessionDescription, "sdp");
                ((ScreenSession) this.payload).peerConnection.setLocalDescription(new SessionDescriptionObserver(this.callback, sessionDescription), sessionDescription);
                return;
            default:
                // A kind-0 observer is never used for creation, so this call falls through to the
                // base class.
                super.onCreateSuccess(sessionDescription);
                return;
        }
    }

    @Override
    public void onSetFailure(String error) {
        switch (this.kind) {
            case 0:
                this.callback.accept(null);
                return;
            default:
                return;
        }
    }

    @Override
    public void onSetSuccess() {
        switch (this.kind) {
            case 0:
                this.callback.accept(((SessionDescription) this.payload).description);
                return;
            default:
                return;
        }
    }
}
