/*
 * Drives one screen-sharing call: createOffer builds the ScreenSession, starts capture and sends
 * the offer, and results from WebRTC threads return as posted tasks that drop their work unless
 * their Call is still currentSession. Every failure, timeout or lost connection ends the call
 * through sendSignal, which clears currentSession, cancels timers, disposes the peer and withdraws
 * the capture request. onStats steps the encoding ladder, and a level change resizes frames
 * through frameSpec and applySpec.
 */
package app.call;

import android.app.Application;
import android.content.Intent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.function.Function;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.ScreenCapturerAndroid;
import org.webrtc.SurfaceTextureHelper;

import app.cert.MutablePair;
import app.compat.AgentRuntime;
import app.pairing.CertificateCache;
import app.pairing.SessEnd;
import app.pairing.SessIce;
import app.pairing.SessOffer;
import app.pairing.SessReject;
import app.pairing.ClockSync;
import app.session2.SessionState;
import app.util.AppUtils;
import it.telocomando.agent.service.RemoteControlService;
import pairing.ScreenGeometry;

/**
 * The call controller: at most one call at a time. Every method runs on the agent thread
 * (AgentRuntime), so the state needs no locks.
 */
public final class CallSession {
    public final Application app;
    public final SessionDependencies deps;
    public final CertificateCache tickets;
    /**
     * Null when no call runs; the task classes compare their Call with it by identity to tell a
     * stale result from a live one.
     */
    public Call currentSession;
    public long lastActivityMs;
    /** TURN data that came before its start, by session id, oldest first. */
    public final LinkedHashMap pendingEntries = new LinkedHashMap();
    /** Performs the operator's data-channel commands: null when done, else why not. */
    public Function<String, String> commandSink = RemoteControlService::perform;

    public CallSession(Application app, SessionDependencies deps, ClockSync clockSync) {
        this.app = app;
        this.deps = deps;
        // The kind-0 ReasonHandler is how the ticket cache hands certificates it no longer holds
        // back to deps.rtc.
        this.tickets = new CertificateCache(clockSync, new ReasonHandler(this, null, 0));
    }

    /** Refuses or closes session sid at the server; a current call is left as it is. */
    public void closeSession(String sid, String reason) {
        deps.sender.invoke(new SessReject(sid, reason));
    }

    /** Ends the current call here: timers, peer connection, capture. notify also tells the server. */
    public void sendSignal(String reason, boolean notify) {
        Call call = currentSession;
        if (call == null) {
            return;
        }
        // Cleared first, so a second sendSignal returns at once and every queued task or observer
        // result for this call fails its identity check.
        currentSession = null;
        for (StatsCallback timer : call.timers) {
            timer.cancel();
        }
        for (StatsCallback timer : new StatsCallback[]{call.answerTimeout, call.statsTimer}) {
            if (timer != null) {
                timer.cancel();
            }
        }
        ScreenSession peer = call.peer;
        call.peer = null;
        if (peer != null) {
            peer.closed = true;
            peer.releaseCapture();
            peer.dataChannel.dispose();
            peer.peerConnection.dispose();
            peer.videoTrack.dispose();
            peer.videoSource.dispose();
        }
        // Runs even when no peer was built, so the capture request is withdrawn on every ending.
        deps.captureSlot.set(false);
        AgentRuntime.logInfo("sessione chiusa: " + reason);
        if (notify) {
            // The session id comes from the local copy, since currentSession is already null.
            deps.sender.invoke(new SessEnd(call.sessionId, reason));
        }
    }

    /** Builds the peer connection with the call's certificate and the TURN servers, then offers. */
    public void createOffer(Call call, ArrayList iceServers) {
        // Only the current call, and only from AWAIT_TURN, goes on: repeated TURN data or data for
        // an ended call does nothing.
        if (call != currentSession || call.phase != CallPhase.AWAIT_TURN) {
            return;
        }
        call.phase = CallPhase.OFFERING;
        ScreenSession peer;
        try {
            peer = new ScreenSession(deps.rtc.env, call.certificate, iceServers, new CallRef(this, call));
        } catch (RuntimeException e) {
            AgentRuntime.logWarning("connessione non creata: " + e.getClass().getSimpleName());
            sendSignal("peer_failed", true);
            return;
        }
        call.peer = peer;
        // Capture starts before the offer; startCapture finds this peer through currentSession,
        // which the guard proved is this call.
        startCapture();
        // The SDP returns through a kind-1 PeerEventHandler, which posts onOfferCreated to the
        // agent thread.
        peer.peerConnection.createOffer(new SessionDescriptionObserver(peer, new PeerEventHandler(this, call, 1)), new MediaConstraints());
    }

    /**
     * Sets the video limits for the screen size and, once consent data is there, starts the
     * capturer. Does nothing without a peer or when capture already runs.
     */
    public void startCapture() {
        Call call = currentSession;
        ScreenSession peer = call == null ? null : call.peer;
        if (peer == null || peer.capturer != null) {
            return;
        }
        FrameSpec spec = frameSpec(call);
        // The frame spec is set even when the steps below return without starting capture.
        applySpec(peer, spec);
        MutablePair consent = SessionState.captureConsent;
        Object data;
        if (consent == null) {
            return;
        }
        synchronized (consent) {
            data = consent.second;
        }
        // Without an Intent no capturer is made; capturer stays null, so a later startCapture can
        // still start it.
        if (!(data instanceof Intent)) {
            return;
        }
        try {
            SurfaceTextureHelper helper = SurfaceTextureHelper.create("capture", ((EglBase) peer.env.eglBase.getValue()).getEglBaseContext());
            ScreenCapturerAndroid capturer = new ScreenCapturerAndroid((Intent) data, new ProjectionCallback(peer.signaling));
            // Stored before initialize, so from here on a repeated startCapture returns early at
            // the capturer check.
            peer.surfaceHelper = helper;
            peer.capturer = capturer;
            capturer.initialize(helper, peer.env.appContext, peer.videoSource.getCapturerObserver());
            capturer.startCapture(spec.width, spec.height, 15);
        } catch (RuntimeException e) {
            AgentRuntime.logWarning("cattura non avviata: " + e.getClass().getSimpleName());
            sendSignal("capture_failed", true);
        }
    }

    void onOfferCreated(Call call, String sdp) {
        // A null SDP is how PeerEventHandler kind 1 reports a failed offer.
        if (sdp == null) {
            sendSignal("offer_failed", true);
        } else if (call.phase == CallPhase.OFFERING) {
            call.phase = CallPhase.AWAIT_ANSWER;
            deps.sender.invoke(new SessOffer(call.sessionId, sdp));
        }
    }

    /** The answer was applied: queued remote candidates go in now. A refused answer ends the call. */
    void onAnswerApplied(Call call, boolean applied) {
        if (!applied) {
            sendSignal("bad_answer", true);
            return;
        }
        call.remoteReady = true;
        for (SessIce ice : call.pendingIce) {
            // Queued candidates lacking sdpMid or sdpMLineIndex get an empty mid and index 0.
            call.peer.peerConnection.addIceCandidate(new IceCandidate(ice.sdpMid == null ? "" : ice.sdpMid,
                    ice.sdpMLineIndex != null ? ice.sdpMLineIndex : 0, ice.candidate));
        }
        call.pendingIce.clear();
    }

    void onPeerState(Call call, PeerState state) {
        switch (state) {
            case CONNECTED:
                // Repeated CONNECTED reports do nothing; the first cancels the answer timeout and
                // starts stats polling every 2000 ms through a kind-8 PeerTask, which onTimer
                // re-arms.
                if (call.phase != CallPhase.CONNECTED) {
                    call.phase = CallPhase.CONNECTED;
                    if (call.answerTimeout != null) {
                        call.answerTimeout.cancel();
                        call.answerTimeout = null;
                    }
                    AgentRuntime.logInfo("sessione connessa");
                    call.statsTimer = AgentRuntime.scheduleTimer(2000L, new PeerTask(this, call, 8));
                }
                break;
            case DISCONNECTED:
                sendSignal("connection_lost", true);
                break;
            case FAILED:
            case CLOSED:
                sendSignal(state == PeerState.FAILED ? "connection_failed" : "connection_closed", true);
                break;
            default:
                // CONNECTING
        }
    }

    void onTimer(Call call, int kind) {
        switch (kind) {
            // The kinds are PeerTask's: 5 always ends the call, 6 only before CONNECTED, 7 only
            // while still in AWAIT_TURN.
            case 5:
                sendSignal("max_duration", true);
                break;
            case 6:
                if (call.phase != CallPhase.CONNECTED) {
                    sendSignal("timeout", true);
                }
                break;
            case 7:
                if (call.phase == CallPhase.AWAIT_TURN) {
                    sendSignal("no_turn", true);
                }
                break;
            // Kind 8 polls stats and re-arms itself only while a peer exists, so polling stops
            // once the peer is gone.
            default:
                ScreenSession peer = call.peer;
                if (peer != null) {
                    peer.peerConnection.getStats(new StatsCallback(new PeerEventHandler(this, call, 2), peer));
                    call.statsTimer = AgentRuntime.scheduleTimer(2000L, new PeerTask(this, call, 8));
                }
        }
    }

    void onStats(Call call, StatsSample sample) {
        JSONObject message = new JSONObject();
        try {
            message.put("type", "stats");
            // putOpt leaves out null values, so a metric the sample lacks is absent from the
            // message rather than null.
            message.putOpt("fps", sample.fps);
            message.putOpt("kbps", sample.bitrateKbps);
            message.putOpt("rttMs", sample.rttMs);
            message.putOpt("lossPercent", sample.lossPercent);
            message.putOpt("limitation", sample.limitation);
            message.putOpt("width", sample.frameWidth);
            message.putOpt("height", sample.frameHeight);
        } catch (JSONException e) {
            // A failed build sends nothing and skips the ladder step for this sample.
            return;
        }
        sendToOperator(call, message);
        if (call.peer != null && stepLadder(call.ladder, sample)) {
            applySpec(call.peer, frameSpec(call));
        }
    }

    /**
     * Moves the ladder on one stats sample: two bad samples in a row (loss >= 5 %, RTT >= 400 ms or
     * a bandwidth/cpu limit) step down, five good ones step up. True when the level changed.
     */
    static boolean stepLadder(EncodingLadder ladder, StatsSample s) {
        // Worked case: two samples in a row with lossPercent 6 give droppedCount 1 (no change),
        // then 2, so currentIndex rises unless already last and both counters return to 0.
        boolean bad = s.lossPercent != null && s.lossPercent >= 5 || s.rttMs != null && s.rttMs >= 400
                || "bandwidth".equals(s.limitation) || "cpu".equals(s.limitation);
        if (bad) {
            ladder.sentCount = 0;
            // At the last level the bad count keeps growing but the index stays; the good count at
            // index 0 below behaves the same way.
            if (++ladder.droppedCount < 2 || ladder.currentIndex >= ladder.ladder.size() - 1) {
                return false;
            }
            ladder.currentIndex++;
        } else {
            ladder.droppedCount = 0;
            if (++ladder.sentCount < 5 || ladder.currentIndex == 0) {
                return false;
            }
            ladder.currentIndex--;
        }
        // Both counters reset after a move, so the next move needs a fresh run of samples.
        ladder.sentCount = 0;
        ladder.droppedCount = 0;
        return true;
    }

    void onChannelOpen(Call call) {
        // Set before sendScreen, since sendToOperator sends nothing until channelOpen is true.
        call.channelOpen = true;
        sendScreen(call);
    }

    /** Text from the operator goes to commandSink; refusals go back. */
    void onChannelText(Call call, String text) {
        // By default commandSink is RemoteControlService.perform; a non-null result is a refusal
        // sent back as a refused message.
        String refused = commandSink.apply(text);
        if (refused != null) {
            try {
                sendToOperator(call, new JSONObject().put("type", "refused").put("reason", refused));
            } catch (JSONException ignored) {
                // A string value cannot fail.
            }
        }
    }

    /** Adapts capture and video limits to a new display geometry and tells the operator. */
    public void onDisplayChanged() {
        Call call = currentSession;
        ScreenSession peer = call == null ? null : call.peer;
        if (peer == null) {
            return;
        }
        applySpec(peer, frameSpec(call));
        sendScreen(call);
    }

    private static void applySpec(ScreenSession peer, FrameSpec spec) {
        // Only a changed spec is applied: the running capturer gets the new size at 15 fps, then
        // the peer takes the spec.
        if (!spec.equals(peer.frameSpec)) {
            if (peer.capturer != null) {
                peer.capturer.changeCaptureFormat(spec.width, spec.height, 15);
            }
            peer.applyFrameSpec(spec);
        }
    }

    /**
     * The display scaled (never up) to the area for which applyFrameSpec's cap (level 2's rate per
     * 737280 pixels) equals the ladder level's rate.
     */
    private FrameSpec frameSpec(Call call) {
        ScreenDims d = screenDims();
        // ratio is the current level's maxKbps over level 2 of the default ladder; at equal rates
        // ratio is 1.
        double ratio = (double) ((EncodingLevel) call.ladder.ladder.get(call.ladder.currentIndex)).maxKbps
                / ((EncodingLevel) EncodingLadder.defaultLadder.get(2)).maxKbps;
        // Worked case at ratio 1 on a 1080x2400 display: scale is sqrt(737280/2592000) = 0.5333,
        // giving 576x1280, exactly 737280 pixels; a smaller display keeps scale 1.
        double scale = Math.min(1, Math.sqrt(737280.0 * ratio / ((double) d.width * d.height)));
        return new FrameSpec(Math.max(2, (int) Math.round(d.width * scale / 2) * 2), Math.max(2, (int) Math.round(d.height * scale / 2) * 2));
    }

    private void sendScreen(Call call) {
        ScreenDims dims = screenDims();
        try {
            sendToOperator(call, new JSONObject().put("type", "screen").put("width", dims.width).put("height", dims.height)
                    .put("rotation", dims.rotation).put("dpi", dims.dpi));
        } catch (JSONException ignored) {
            // Only finite numbers are put.
        }
    }

    private static void sendToOperator(Call call, JSONObject message) {
        ScreenSession peer = call.peer;
        // Messages before the channel opens are dropped, not queued; onChannelOpen sends the
        // screen message first.
        if (peer != null && call.channelOpen) {
            peer.sendText(message.toString());
        }
    }

    private ScreenDims screenDims() {
        ScreenGeometry display = AppUtils.getDisplay(app);
        // Without a display the fallback is 720x1280, rotation 0, dpi 320.
        return display != null ? new ScreenDims(display.width, display.height, display.rotation, display.dpi) : new ScreenDims(720, 1280, 0, 320);
    }
}
