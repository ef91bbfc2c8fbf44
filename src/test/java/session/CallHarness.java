/*
 * Builds a paired phone's call side without running the app's pairing. The phone uses software EC
 * keys, a pinned anchor for ORIGIN and a clock that counts as already synced. What the operator
 * sends goes through send, is decoded by ProtocolCodec and runs in SignalingHandler on the agent
 * thread. What the phone sends goes through deps.sender into the sent log, which await reads. Call
 * state is read through onAgent or until, and connect runs the call's steps in the order a
 * connected call needs.
 */
package session;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.spec.ECGenParameterSpec;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.webrtc.PeerConnection;
import org.robolectric.RuntimeEnvironment;

import app.call.AnchorRegistry;
import app.call.Call;
import app.call.CallPhase;
import app.call.CallSession;
import app.call.SessionDependencies;
import app.cert.MutablePair;
import app.compat.AgentRuntime;
import app.pairing.JsonParser;
import app.pairing.OkResult;
import app.pairing.PinnedCredential;
import app.pairing.ProtocolCodec;
import app.pairing.OutboundMessage;
import app.pairing.ClockSync;
import app.session2.SessionState;
import app.support.CallServices;
import it.telocomando.agent.service.CaptureConsentActivity;
import pairing.EcdsaSigner;
import relay.MessageLog;
import relay.OperatorStandIn;
import relay.RelayStandIn;

/**
 * A paired phone's call side (software device key, one pinned passkey) behind a loopback relay:
 * what the operator sends is decoded and handed to SignalingHandler on the agent thread, what the
 * phone sends is recorded for the operator's await.
 */
final class CallHarness implements OperatorStandIn.Relay {
    /**
     * Used both in the pinned anchor and in every assertion signAssertion makes, so the two agree.
     */
    static final String ORIGIN = "https://panel.example.org";
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * A new P-256 key pair per harness. Its encoded public key is given to op in base64.
     */
    final KeyPair device = key();
    /**
     * The pinned credential "cred"; its raw public key goes into the anchor and its private key
     * signs assertions.
     */
    final KeyPair passkey = key();
    /**
     * Each outbound message is encoded with ProtocolCodec and parsed back into a map, so tests see
     * the encoded form.
     */
    final MessageLog sent = new MessageLog();
    final CallSession session;
    final SignalingHandler handler;
    final OperatorStandIn op;

    @SuppressWarnings("unchecked")
    CallHarness() throws Exception {
        EcdsaSigner signer = new EcdsaSigner(new keystore.DeviceKeyPair("device", device.getPrivate(), device.getPublic()));
        SessionDependencies deps = new SessionDependencies();
        deps.identity = () -> new MutablePair(signer.keyId, signer);
        // A new mutable anchor list is built on each call of the supplier. It pins one credential
        // for ORIGIN with the domain example.org.
        deps.pairedServer = () -> AnchorRegistry.forServer(new ArrayList<>(List.of(new PinnedCredential("cred", RelayStandIn.rawKey(passkey.getPublic())))),
                ORIGIN, "example.org");
        // Records the message and returns null; nothing is sent anywhere else.
        deps.sender = m -> {
            sent.add((Map<String, Object>) JsonParser.parse(ProtocolCodec.encode((OutboundMessage) m)));
            return null;
        };
        // The synced server time 1_700_000_000_000 ms is taken as of the current elapsedRealtime,
        // which Robolectric drives from its test clock.
        ClockSync clock = new ClockSync();
        clock.synced = true;
        clock.serverTimeMs = 1_700_000_000_000L;
        clock.syncedAtMs = SystemClock.elapsedRealtime();
        CallServices owner = new CallServices(app, deps, clock);
        // The owner is held globally; tests that build a harness reset it in teardown with
        // setRtc(null).
        SessionState.setRtc(owner);
        session = owner.callSession();
        handler = new SignalingHandler(owner, 0);
        op = new OperatorStandIn(this, OperatorStandIn.b64(device.getPublic().getEncoded()));
        // op waits at most 3000 ms for each reply. Tests lower timeoutMs when they expect no
        // reply.
        op.timeoutMs = 3000;
    }

    private static KeyPair key() {
        try {
            KeyPairGenerator g = KeyPairGenerator.getInstance("EC");
            g.initialize(new ECGenParameterSpec("secp256r1"));
            return g.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void send(Map<String, Object> msg) {
        // The cast needs decodeAndHandle to give an OkResult. The message is handled later on the
        // agent thread, after send has returned.
        Object decoded = ((OkResult) ProtocolCodec.decodeAndHandle(OperatorStandIn.json(msg), null)).message;
        AgentRuntime.submitTask(() -> handler.invoke(decoded));
    }

    @Override
    public Map<String, Object> await(String type, long timeoutMs) {
        try {
            // An interrupt gives null, the same as no message.
            return sent.await(type, timeoutMs);
        } catch (InterruptedException e) {
            return null;
        }
    }

    /** A WebAuthn get-assertion by the pinned passkey (flags UP|UV, counter 1). */
    @Override
    public Map<String, Object> signAssertion(byte[] challenge) {
        return RelayStandIn.assertion(passkey, "cred", ORIGIN, "example.org", challenge);
    }

    /**
     * Waits at most 5 s. An exception thrown by c comes back as ExecutionException, and a stuck
     * agent thread as TimeoutException.
     */
    static <T> T onAgent(Callable<T> c) throws Exception {
        FutureTask<T> task = new FutureTask<>(c);
        AgentRuntime.submitTask(task);
        return task.get(5, TimeUnit.SECONDS);
    }

    Call call() throws Exception {
        return onAgent(() -> session.currentSession);
    }

    static void until(Callable<Boolean> condition) throws Exception {
        // Evaluates condition on the agent thread every 20 ms and fails with "timed out" after 5
        // s.
        for (long end = System.currentTimeMillis() + 5000; !onAgent(condition); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
        }
    }

    /** The consent screen the call asked for, answered with resultCode. */
    void consent(int resultCode) throws Exception {
        consent(app, session, resultCode);
    }

    /**
     * Waits for a current call, then idles the main looper so the start of the consent activity is
     * recorded. That activity is built from the recorded intent, and resultCode is fed to the
     * activity it started for result. The next started activity must be CaptureConsentActivity, so
     * an earlier unread start fails the assert.
     */
    static void consent(Application app, CallSession session, int resultCode) throws Exception {
        until(() -> session.currentSession != null);
        shadowOf(Looper.getMainLooper()).idle();
        Intent asked = shadowOf(app).getNextStartedActivity();
        assertTrue(asked.getComponent().getClassName().equals(CaptureConsentActivity.class.getName()));
        Activity screen = Robolectric.buildActivity(CaptureConsentActivity.class, asked).setup().get();
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, resultCode, new Intent());
    }

    /** prepare, start, consent granted, TURN, answer, ICE: a connected call. */
    Call connect() throws Exception {
        op.prepare();
        op.start();
        consent(Activity.RESULT_OK);
        op.turn();
        op.answer();
        op.exchangeIce();
        // The operator's peer must be connected and the phone's own Call must be CONNECTED with
        // its channel open before the call is returned.
        assertTrue(op.awaitState(PeerConnection.PeerConnectionState.CONNECTED));
        Call call = call();
        until(() -> call.phase == CallPhase.CONNECTED && call.channelOpen);
        return call;
    }
}
