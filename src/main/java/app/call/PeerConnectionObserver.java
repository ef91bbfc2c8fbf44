/*
 * Passes PeerConnection callbacks on to the call controller. Connection state changes are
 * translated into the app's PeerState. New local ICE candidates are split into sdp, sdpMid and
 * sdpMLineIndex. Both kinds of event are posted through TaskRunner as tasks bound to the session's
 * CallRef and its controller. Every other callback only null-checks its argument or does nothing,
 * so stream, data-channel, gathering, signaling and candidate-removal events go no further.
 */
package app.call;

import kotlin.jvm.internal.Intrinsics;

import app.tasks.TaskRunner;
import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import kotlin.NoWhenBranchMatchedException;

public final class PeerConnectionObserver implements PeerConnection.Observer {
    public final ScreenSession session;

    public PeerConnectionObserver(ScreenSession screenSession) {
        this.session = screenSession;
    }

    @Override
    public final void onAddStream(MediaStream mediaStream) {
        Intrinsics.checkNotNullParameter(mediaStream, "stream");
    }

    @Override
    public final void onConnectionChange(PeerConnection.PeerConnectionState peerConnectionState) {
        Intrinsics.checkNotNullParameter(peerConnectionState, "newState");
        CallRef callRef = this.session.signaling;
        PeerState peerState;
        // NEW and CONNECTING both become CONNECTING, so the controller cannot tell a fresh
        // connection from one in progress; the other states map one to one.
        switch (peerConnectionState) {
            case NEW:
            case CONNECTING:
                peerState = PeerState.CONNECTING;
                break;
            case CONNECTED:
                peerState = PeerState.CONNECTED;
                break;
            case DISCONNECTED:
                peerState = PeerState.DISCONNECTED;
                break;
            case FAILED:
                peerState = PeerState.FAILED;
                break;
            case CLOSED:
                peerState = PeerState.CLOSED;
                break;
            // Any state constant not listed throws NoWhenBranchMatchedException here, and no task
            // is posted.
            default:
                throw new NoWhenBranchMatchedException();
        }
        CallSession controller = callRef.controller;
        // The state is posted as a task, so the controller acts on it from TaskRunner and not
        // inside this WebRTC callback.
        TaskRunner.post(new SessionTask(controller, callRef, peerState, 3));
    }

    @Override
    public final void onDataChannel(DataChannel dataChannel) {
        Intrinsics.checkNotNullParameter(dataChannel, "channel");
    }

    @Override
    public final void onIceCandidate(IceCandidate iceCandidate) {
        Intrinsics.checkNotNullParameter(iceCandidate, "candidate");
        CallRef callRef = this.session.signaling;
        String sdp = iceCandidate.sdp;
        // Only sdp is null-checked; sdpMid and sdpMLineIndex go to the task unchecked.
        Intrinsics.checkNotNullExpressionValue(sdp, "sdp");
        String sdpMid = iceCandidate.sdpMid;
        Integer sdpMLineIndex = iceCandidate.sdpMLineIndex;
        CallSession controller = callRef.controller;
        TaskRunner.post(new IceCandidateTask(controller, callRef, sdp, sdpMid, sdpMLineIndex));
    }

    @Override
    public final void onIceCandidatesRemoved(IceCandidate[] iceCandidateArr) {
        // Removed candidates are not forwarded, so the controller is never told of them.
        Intrinsics.checkNotNullParameter(iceCandidateArr, "candidates");
    }

    @Override
    public final void onIceConnectionChange(PeerConnection.IceConnectionState iceConnectionState) {
        Intrinsics.checkNotNullParameter(iceConnectionState, "state");
    }

    @Override
    public final void onIceConnectionReceivingChange(boolean receiving) {
    }

    @Override
    public final void onIceGatheringChange(PeerConnection.IceGatheringState iceGatheringState) {
        Intrinsics.checkNotNullParameter(iceGatheringState, "state");
    }

    @Override
    public final void onRemoveStream(MediaStream mediaStream) {
        Intrinsics.checkNotNullParameter(mediaStream, "stream");
    }

    @Override
    public final void onRenegotiationNeeded() {
    }

    @Override
    public final void onSignalingChange(PeerConnection.SignalingState signalingState) {
        Intrinsics.checkNotNullParameter(signalingState, "state");
    }
}
