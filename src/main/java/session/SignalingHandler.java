/*
 * Acts as a callback whose behaviour depends on kind: with kind 0 it handles one inbound signaling
 * message for the call session, and with any other kind it forwards a reason string as a
 * ReasonHandler task. Message handling runs the session handshake. SessPrepare issues a
 * short-lived signed ticket bound to a fresh certificate; SessStart redeems that ticket, verifies
 * an assertion against the paired server and opens a Call; SessTurn, SessAnswer, SessIce and
 * SessEnd then drive that Call. State shared between messages lives in the CallSession: the ticket
 * cache, currentSession and the buffered TURN entries.
 */
package session;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import app.base.FingerprintBase;
import app.call.AnchorRegistry;
import app.call.Call;
import app.call.CallPhase;
import app.call.CallSession;
import app.call.PeerEventHandler;
import app.call.ScreenSession;
import app.call.PeerTask;
import app.call.ReasonHandler;
import app.call.SdpSetObserver;
import app.call.SessionDependencies;
import app.call.StateTimerTask;
import app.cert.MutablePair;
import app.compat.AgentRuntime;
import app.device.DeviceActionSupplier;
import app.function.Callback;
import app.pairing.AssertionVerifier;
import app.pairing.PairingCodec;
import app.pairing.CachedCertificate;
import app.pairing.CertificateCache;
import app.pairing.InboundMessage;
import app.pairing.FingerprintOk;
import app.pairing.FingerprintVerifier;
import app.pairing.OkMarker;
import app.pairing.PairingException;
import app.pairing.ClockSync;
import app.pairing.RejectedReasonText;
import app.pairing.SessAnswer;
import app.pairing.SessEnd;
import app.pairing.SessIce;
import app.pairing.SessPrepare;
import app.pairing.SessReject;
import app.pairing.SessStart;
import app.pairing.SessTicket;
import app.pairing.SessTurn;
import app.pairing.Validators;
import app.pairing.TicketFound;
import app.command.TicketLookup;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import app.session2.SessionState;
import app.support.CallServices;
import pairing.EcdsaSigner;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.NoSuchElementException;
import java.util.Set;

import org.webrtc.IceCandidate;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RtcCertificatePem;
import org.webrtc.SessionDescription;
import kotlin.NoWhenBranchMatchedException;

public final class SignalingHandler implements Callback {
    /**
     * Selects the behaviour of invoke: 0 handles an InboundMessage, and any other value treats the
     * argument as a reason string.
     */
    public final int kind;
    public final CallServices executor;

    public SignalingHandler(CallServices executor, int kind) {
        this.kind = kind;
        this.executor = executor;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                CallServices owner = executor;
                InboundMessage devResult = (InboundMessage) obj;
                // Rejects a null message with an exception before any state is read.
                Intrinsics.checkNotNullParameter(devResult, "it");
                CallSession callSession = owner.callSession();
                if (devResult instanceof SessPrepare) {
                    SessPrepare sessPrepare = (SessPrepare) devResult;
                    CertificateCache certificateCache = callSession.tickets;
                    SessionDependencies deps = callSession.deps;
                    MutablePair identity = (MutablePair) deps.identity.get();
                    // Without a stored identity, or when the prepare targets another device id,
                    // the message is dropped with no reply.
                    if (identity != null) {
                        String deviceId = (String) identity.first;
                        String targetId = sessPrepare.deviceId;
                        String sessionId = sessPrepare.sessionId;
                        if (targetId.equals(deviceId)) {
                            certificateCache.getClass();
                            DeviceActionSupplier clock = SessionState.clock;
                            long now = ((Number) clock.invoke()).longValue();
                            Long lastPrepare = certificateCache.lastPrepareMs;
                            // Rate limit: a prepare within 3000 ms of the last accepted one is
                            // dropped. With lastPrepareMs at 10000, a prepare at 12500 is ignored
                            // and one at 13000 passes. The timestamp is updated before the busy
                            // check, so a busy rejection also starts a new window.
                            if (lastPrepare == null || now - lastPrepare >= 3000L) {
                                certificateCache.lastPrepareMs = now;
                                if (callSession.currentSession != null) {
                                    // Only this branch answers with an explicit rejection; later
                                    // failures in ticket creation send nothing.
                                    deps.sender.invoke(new SessReject(sessionId, "busy"));
                                } else {
                                    RtcCertificatePem pem;
                                    try {
                                        Object value = deps.rtc.env.factory.getValue();
                                        Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
                                        PeerConnectionFactory factory = (PeerConnectionFactory) value;
                                        // Each prepare gets a fresh ECDSA certificate. The factory
                                        // value is fetched inside the same try, so a failure there
                                        // also ends in the catch blocks.
                                        pem = RtcCertificatePem.generateCertificate(PeerConnection.KeyType.ECDSA, 7200000L);
                                        Intrinsics.checkNotNullExpressionValue(pem, "generateCertificate(...)");
                                    } catch (Exception e) {
                                        AgentRuntime.logWarning("certificato non generato: ".concat(e.getClass().getSimpleName()));
                                        return Unit.INSTANCE;
                                    } catch (LinkageError e) {
                                        AgentRuntime.logWarning("certificato non generato: ".concat(e.getClass().getSimpleName()));
                                        return Unit.INSTANCE;
                                    }
                                    String fingerprint;
                                    try {
                                        fingerprint = deps.rtc.computeFingerprint(pem);
                                    } catch (Exception e) {
                                        // On any failure after the certificate exists, the
                                        // certificate is passed to checkCertificate and the
                                        // prepare ends without a ticket.
                                        deps.rtc.checkCertificate(pem);
                                        return Unit.INSTANCE;
                                    }
                                    // The fingerprint must match Validators.fingerprint before it
                                    // is placed in a ticket.
                                    if (!Validators.fingerprint.matches(fingerprint)) {
                                        deps.rtc.checkCertificate(pem);
                                    } else {
                                        int[] table = PairingCodec.decodeTable;
                                        // The nonce is 16 random bytes in Base64URL; SessStart
                                        // later finds the ticket by this value.
                                        String nonce = PairingCodec.encodeBase64Url((byte[]) deps.randomBytes.invoke(16));
                                        ArrayList tickets = certificateCache.tickets;
                                        Intrinsics.checkNotNullParameter(deviceId, "deviceId");
                                        ClockSync clockSync = certificateCache.clockSync;
                                        Long serverNow;
                                        // Estimated server time is local now minus the local sync
                                        // time plus the server time. Synced at local 1000 with
                                        // server 50000, a local clock of 4000 gives 53000. Without
                                        // a sync, no ticket is made.
                                        if (clockSync.synced) {
                                            long serverTime = clockSync.serverTimeMs;
                                            serverNow = ((Number) clock.invoke()).longValue() - clockSync.syncedAtMs + serverTime;
                                        } else {
                                            serverNow = null;
                                        }
                                        CachedCertificate ticket;
                                        if (serverNow != null) {
                                            long serverNowMs = serverNow;
                                            certificateCache.prune();
                                            // The ticket gets two deadlines 120000 ms ahead, one
                                            // from the estimated server clock and one from the
                                            // local clock.
                                            ticket = new CachedCertificate(sessionId, nonce, fingerprint, serverNowMs + 120000L, deviceId,
                                                    ((Number) clock.invoke()).longValue() + 120000L, pem);
                                            tickets.add(ticket);
                                            // At most two valid unused tickets stay; the oldest ones are revoked.
                                            evict:
                                            while (true) {
                                                int count;
                                                if (tickets.isEmpty()) {
                                                    count = 0;
                                                } else {
                                                    int size = tickets.size();
                                                    int i = 0;
                                                    count = 0;
                                                    while (i < size) {
                                                        CachedCertificate candidate = (CachedCertificate) tickets.get(i);
                                                        i++;
                                                        // Counts the unused tickets that isValid accepts.
                                                        // Since count never exceeds the list size, the
                                                        // overflow check cannot fire.
                                                        if (!candidate.used && certificateCache.isValid(candidate) && ++count < 0) {
                                                            throw new ArithmeticException("Count overflow has happened.");
                                                        }
                                                    }
                                                }
                                                // With more than two such tickets, the first
                                                // qualifying one in list order is revoked and marked
                                                // used, and counting starts again; with three, one
                                                // revocation brings the count to two and the loop
                                                // ends.
                                                if (count > 2) {
                                                    int size = tickets.size();
                                                    int i = 0;
                                                    while (i < size) {
                                                        CachedCertificate candidate = (CachedCertificate) tickets.get(i);
                                                        i++;
                                                        if (!candidate.used && certificateCache.isValid(candidate)) {
                                                            certificateCache.revoke(candidate);
                                                            candidate.used = true;
                                                            continue evict;
                                                        }
                                                    }
                                                    throw new NoSuchElementException("Collection contains no element matching the predicate.");
                                                }
                                                certificateCache.prune();
                                                break;
                                            }
                                        } else {
                                            ticket = null;
                                        }
                                        if (ticket == null) {
                                            deps.rtc.checkCertificate(pem);
                                        } else {
                                            String ticketNonce;
                                            String signature;
                                            try {
                                                // The signed text is six newline-joined lines: the
                                                // TC-TICKET-v1 tag, session id, nonce, certificate
                                                // fingerprint, formatted expiry and own device id.
                                                // Any exception from the checks, formatting or
                                                // signing lands in the catch, which logs only the
                                                // exception class and sends nothing.
                                                String[] parts = new String[6];
                                                parts[0] = "TC-TICKET-v1";
                                                String ticketSid = sessPrepare.sessionId;
                                                long expiresAt = ticket.expiresAt;
                                                String ownerId = (String) identity.first;
                                                Intrinsics.checkNotNullParameter(ownerId, "deviceId");
                                                FingerprintBase.checkLength(16, "sid", ticketSid);
                                                FingerprintBase.checkLength(16, "np", nonce);
                                                FingerprintBase.checkFingerprint("fp", fingerprint);
                                                String expiry = FingerprintBase.formatTime(expiresAt);
                                                FingerprintBase.checkDeviceId(ownerId);
                                                parts[1] = ticketSid;
                                                ticketNonce = parts[2] = nonce;
                                                parts[3] = fingerprint;
                                                parts[4] = expiry;
                                                parts[5] = ownerId;
                                                String message = ArraysKt.joinToString(parts, "\n", "", "", -1, "...", null);
                                                Intrinsics.checkNotNullParameter(message, "message");
                                                // Signs with the signer held next to the device id
                                                // in the identity pair.
                                                signature = ((EcdsaSigner) identity.second).sign(message);
                                            } catch (Exception e) {
                                                AgentRuntime.logWarning("biglietto non firmato: ".concat(e.getClass().getSimpleName()));
                                                return Unit.INSTANCE;
                                            }
                                            deps.sender.invoke(new SessTicket(sessPrepare.sessionId, ticketNonce, fingerprint, ticket.expiresAt, signature));
                                            // The follow-up StateTimerTask with kind 2 runs after
                                            // 121000 ms, 1000 ms past the ticket's 120000 ms
                                            // lifetime.
                                            AgentRuntime.scheduleTimer(121000L, new StateTimerTask(callSession, 2));
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else if (devResult instanceof SessStart) {
                    SessStart sessStart = (SessStart) devResult;
                    CertificateCache certificateCache = callSession.tickets;
                    String nonce = sessStart.nonce;
                    String sessionId = sessStart.sessionId;
                    certificateCache.getClass();
                    ArrayList tickets = certificateCache.tickets;
                    int size = tickets.size();
                    int i = 0;
                    Object found;
                    // Linear search for the first ticket whose nonce equals the one in the start
                    // message; found stays null when none matches.
                    do {
                        if (i >= size) {
                            found = null;
                            break;
                        }
                        found = tickets.get(i);
                        i++;
                    } while (!((CachedCertificate) found).nonce.equals(nonce));
                    CachedCertificate ticket = (CachedCertificate) found;
                    TicketLookup outcome;
                    if (ticket == null) {
                        outcome = new RejectedReasonText("bad_ticket");
                    } else if (ticket.used) {
                        outcome = new RejectedReasonText("bad_ticket");
                    } else {
                        boolean valid = certificateCache.isValid(ticket);
                        // A found ticket is marked used before the session and validity checks, so
                        // a start with a wrong session id or a late arrival still consumes it.
                        // Validity is read before that flag changes.
                        ticket.used = true;
                        if (!ticket.sessionId.equals(sessionId)) {
                            certificateCache.revoke(ticket);
                            outcome = new RejectedReasonText("bad_ticket");
                        } else if (!valid) {
                            certificateCache.revoke(ticket);
                            outcome = new RejectedReasonText("expired");
                        } else {
                            outcome = new TicketFound(ticket);
                        }
                    }
                    // Every rejection closes the named session with the reason text, and no Call
                    // is created.
                    if (outcome instanceof RejectedReasonText) {
                        callSession.closeSession(sessStart.sessionId, ((RejectedReasonText) outcome).reason);
                    } else {
                        if (!(outcome instanceof TicketFound)) {
                            throw new NoWhenBranchMatchedException();
                        }
                        TicketFound wrapper = (TicketFound) outcome;
                        CachedCertificate accepted = wrapper.value;
                        // A valid ticket is revoked when another call is already active, so it
                        // cannot be retried.
                        if (callSession.currentSession != null) {
                            callSession.tickets.revoke(accepted);
                            callSession.closeSession(sessStart.sessionId, "busy");
                        } else {
                            MutablePair identity = (MutablePair) callSession.deps.identity.get();
                            AnchorRegistry registry = (AnchorRegistry) callSession.deps.pairedServer.get();
                            // Identity and paired-server data must both exist and the ticket must
                            // belong to this device; otherwise the ticket is revoked and the
                            // session closes with bad_assertion.
                            if (identity != null && registry != null && Intrinsics.areEqual(accepted.deviceId, (String) identity.first)) {
                                boolean verified = false;
                                try {
                                    // The assertion must cover a SHA-256 digest of seven
                                    // newline-joined lines: the TC-SESS-v1 tag, session id, nonce,
                                    // certificate fingerprint, the browser fingerprint from the
                                    // start message, formatted expiry and device id. This binds
                                    // the browser's certificate to the ticket.
                                    String[] parts = new String[7];
                                    parts[0] = "TC-SESS-v1";
                                    String ticketSid = accepted.sessionId;
                                    String ticketNonce = accepted.nonce;
                                    String ticketFingerprint = accepted.fingerprint;
                                    long expiresAt = accepted.expiresAt;
                                    String ownerId = accepted.deviceId;
                                    Intrinsics.checkNotNullParameter(ownerId, "deviceId");
                                    String browserFingerprint = sessStart.fingerprint;
                                    int[] table = PairingCodec.decodeTable;
                                    FingerprintBase.checkLength(16, "sid", ticketSid);
                                    FingerprintBase.checkLength(16, "np", ticketNonce);
                                    FingerprintBase.checkFingerprint("fp", ticketFingerprint);
                                    FingerprintBase.checkFingerprint("fb", browserFingerprint);
                                    String expiry = FingerprintBase.formatTime(expiresAt);
                                    FingerprintBase.checkDeviceId(ownerId);
                                    parts[1] = ticketSid;
                                    parts[2] = ticketNonce;
                                    parts[3] = ticketFingerprint;
                                    parts[4] = browserFingerprint;
                                    parts[5] = expiry;
                                    parts[6] = ownerId;
                                    byte[] digest = PairingCodec.sha256(PairingCodec.utf8Bytes(ArraysKt.joinToString(parts, "\n", "", "", -1,
                                            "...", null)));
                                    // Only an OkMarker result counts. A PairingException from the
                                    // checks or the verifier leaves verified false, while other
                                    // exceptions propagate out of invoke.
                                    verified = AssertionVerifier.checkAssertion(sessStart.assertion, registry.credentials, registry.origin,
                                            registry.rpId, digest, callSession.deps.verifierConfig).equals(OkMarker.INSTANCE);
                                } catch (PairingException ignored) {
                                }
                                if (!verified) {
                                    callSession.tickets.revoke(accepted);
                                    callSession.closeSession(sessStart.sessionId, "bad_assertion");
                                } else {
                                    CachedCertificate started = wrapper.value;
                                    RtcCertificatePem certificate = started.certificate;
                                    // The certificate is taken out of the ticket, so it can start
                                    // at most one call; a ticket whose certificate is already gone
                                    // closes with expired.
                                    started.certificate = null;
                                    if (certificate == null) {
                                        callSession.closeSession(sessStart.sessionId, "expired");
                                    } else {
                                        long now = ((Number) SessionState.clock.invoke()).longValue();
                                        String callSid;
                                        Call call = new Call(callSid = accepted.sessionId, accepted.nonce, accepted.fingerprint, sessStart.fingerprint,
                                                accepted.deviceId, certificate, now);
                                        // The new Call becomes currentSession, which makes later
                                        // prepares and starts answer busy.
                                        callSession.currentSession = call;
                                        callSession.lastActivityMs = now;
                                        AgentRuntime.logInfo("sessione verificata (asserzione valida), in attesa delle credenziali TURN");
                                        callSession.deps.captureSlot.set(true);
                                        // Three timers are armed. PeerTask kind 5 after 3300000 ms
                                        // and kind 7 after 10000 ms go into call.timers, while
                                        // kind 6 after 30000 ms is kept separately as
                                        // answerTimeout.
                                        call.timers.add(AgentRuntime.scheduleTimer(3300000L, new PeerTask(callSession, call, 5)));
                                        call.answerTimeout = AgentRuntime.scheduleTimer(30000L, new PeerTask(callSession, call, 6));
                                        call.timers.add(AgentRuntime.scheduleTimer(10000L, new PeerTask(callSession, call, 7)));
                                        // TURN credentials that arrived before this start are
                                        // taken from the buffer and start the offer at once;
                                        // otherwise the call waits for a SessTurn.
                                        SessTurn sessTurn = (SessTurn) callSession.pendingEntries.remove(callSid);
                                        if (sessTurn != null) {
                                            callSession.createOffer(call, sessTurn.credentials);
                                        }
                                    }
                                }
                            } else {
                                callSession.tickets.revoke(accepted);
                                callSession.closeSession(sessStart.sessionId, "bad_assertion");
                            }
                        }
                    }
                } else if (devResult instanceof SessTurn) {
                    SessTurn sessTurn = (SessTurn) devResult;
                    LinkedHashMap pendingEntries = callSession.pendingEntries;
                    Call call = callSession.currentSession;
                    if (call == null || !call.sessionId.equals(sessTurn.sessionId)) {
                        // Credentials for a session that is not current are buffered by session
                        // id, keeping at most two. LinkedHashMap iterates in insertion order, so
                        // with A and B stored, adding C removes A. Putting an existing key again
                        // keeps its old position.
                        pendingEntries.put(sessTurn.sessionId, sessTurn);
                        while (pendingEntries.size() > 2) {
                            Set keys = pendingEntries.keySet();
                            pendingEntries.remove(CollectionsKt.first((Iterable) keys));
                        }
                    } else if (call.phase == CallPhase.AWAIT_TURN) {
                        callSession.createOffer(call, sessTurn.credentials);
                    }
                } else if (devResult instanceof SessAnswer) {
                    SessAnswer sessAnswer = (SessAnswer) devResult;
                    Call call = callSession.currentSession;
                    if (call != null) {
                        String callSid = call.sessionId;
                        String answerSid = sessAnswer.sessionId;
                        String sdp = sessAnswer.sdp;
                        // An answer is accepted only for the current session, and only while it is
                        // in AWAIT_ANSWER.
                        if (callSid.equals(answerSid) && call.phase == CallPhase.AWAIT_ANSWER) {
                            // FingerprintVerifier must accept the answer SDP against
                            // call.fingerprint. Otherwise the session closes with bad_fingerprint
                            // and an error signal is sent.
                            if (!(FingerprintVerifier.check(sdp, call.fingerprint) instanceof FingerprintOk)) {
                                AgentRuntime.logWarning("risposta con impronta diversa da fb: rifiutata");
                                callSession.closeSession(callSid, "bad_fingerprint");
                                callSession.sendSignal("error", false);
                            } else {
                                // The phase moves to CONNECTING before the remote description is
                                // set, so a repeated answer fails the phase check. Without a peer,
                                // the phase still advances.
                                call.phase = CallPhase.CONNECTING;
                                ScreenSession peer = call.peer;
                                if (peer != null) {
                                    peer.peerConnection.setRemoteDescription(new SdpSetObserver(new PeerEventHandler(callSession, call, 0)),
                                            new SessionDescription(SessionDescription.Type.ANSWER, sdp));
                                }
                            }
                        }
                    }
                } else if (devResult instanceof SessIce) {
                    SessIce sessIce = (SessIce) devResult;
                    Call call = callSession.currentSession;
                    if (call != null && call.sessionId.equals(sessIce.sessionId)) {
                        // The counter grows for every candidate of this session, including ones
                        // that are dropped, so from the 101st candidate on, all are ignored.
                        call.iceCount++;
                        if (call.iceCount <= 100) {
                            if (!call.remoteReady) {
                                // Until remoteReady is set, candidates are queued in pendingIce
                                // instead of being applied.
                                call.pendingIce.add(sessIce);
                            } else {
                                ScreenSession peer = call.peer;
                                if (peer != null) {
                                    String candidate = sessIce.candidate;
                                    String sdpMid = sessIce.sdpMid;
                                    // A missing sdpMid becomes an empty string and a missing line
                                    // index becomes 0 for the IceCandidate constructor.
                                    if (sdpMid == null) {
                                        sdpMid = "";
                                    }
                                    Integer lineIndex = sessIce.sdpMLineIndex;
                                    Intrinsics.checkNotNullParameter(candidate, "candidate");
                                    peer.peerConnection.addIceCandidate(new IceCandidate(sdpMid, lineIndex != null ? lineIndex.intValue() : 0, candidate));
                                }
                            }
                        }
                    }
                } else if (devResult instanceof SessEnd) {
                    Call call = callSession.currentSession;
                    if (call != null) {
                        String callSid = call.sessionId;
                        SessEnd sessEnd = (SessEnd) devResult;
                        // An end for another session is ignored; only the current session's end is
                        // passed to sendSignal with its reason.
                        if (!callSid.equals(sessEnd.sessionId)) {
                            call = null;
                        }
                        if (call != null) {
                            callSession.sendSignal(sessEnd.reason, false);
                        }
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                CallServices owner = executor;
                // For every non-zero kind the argument is a reason string, and handling is
                // submitted as a ReasonHandler task with kind 1 instead of running inline.
                String reason = (String) obj;
                Intrinsics.checkNotNullParameter(reason, "it");
                CallSession callSession = owner.callSession();
                AgentRuntime.submitTask(new ReasonHandler(callSession, reason, 1));
                return Unit.INSTANCE;
            }
        }
    }
}
