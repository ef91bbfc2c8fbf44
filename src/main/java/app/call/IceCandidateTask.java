/*
 * Carries a local ICE candidate and sends it through deps.sender as a SessIce tagged with the
 * call's session id.
 */
package app.call;

import app.pairing.SessIce;

/** Sends a local ICE candidate of the current call to the server. */
public final class IceCandidateTask implements Runnable {
    public final CallSession controller;
    public final CallRef ref;
    public final String sdp;
    public final String sdpMid;
    public final Integer sdpMLineIndex;

    public IceCandidateTask(CallSession controller, CallRef ref, String sdp, String sdpMid, Integer sdpMLineIndex) {
        this.controller = controller;
        this.ref = ref;
        this.sdp = sdp;
        this.sdpMid = sdpMid;
        this.sdpMLineIndex = sdpMLineIndex;
    }

    @Override
    public void run() {
        // A candidate whose call is no longer currentSession, because sendSignal ended it or
        // another call began, is dropped.
        if (ref.call == controller.currentSession) {
            controller.deps.sender.invoke(new SessIce(ref.call.sessionId, sdp, sdpMid, sdpMLineIndex));
        }
    }
}
