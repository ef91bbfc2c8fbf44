package pairing2;

import android.content.Context;

import java.io.EOFException;
import java.io.File;
import java.util.concurrent.Executor;

import app.call.AnchorRegistry;
import app.call.StatsCallback;
import app.compat.AgentRuntime;
import app.device.StatusProbe;
import app.pairing.PairDone;
import app.pairing.PairQr;
import app.pairing.PinnedCredential;
import app.pairing.ProtocolCodec;
import app.pairing.OutboundMessage;
import app.pairing.ClockSync;
import app.session2.SessionState;
import app.support.MultiHolder;
import app.transport.Http2PingTask;
import app.transport.MessageTask;
import function.Supplier0;
import it.telocomando.agent.R;
import pairing.BackoffPolicy;
import pairing.EcdsaSigner;
import pairing.PairingSession;
import pairing.QrSummary;
import pairing.StateHolder;
import protocol.PairingEntry;
import setup.PairingKeys;
import store.AtomicFile;
import store.PairingStore;
import websocket.RealWebSocket;

/**
 * The link to the relay: one web socket at a time, numbered by generation. Everything here runs
 * on scheduler (the agent thread); frames and failures of an older generation are ignored.
 * Server frames go to MessageTask kind 1, socket failures to kind 2. The public entry points for
 * the screens (start, stop, beginPairing, scanQr, confirmQr, cancelPairing) post themselves there.
 */
public final class LinkController {
    public static final long HELLO_TIMEOUT_MS = 15_000L;
    public static final long DONE_TIMEOUT_MS = 30_000L;
    public static final long PING_INTERVAL_MS = 30_000L;

    public int generation;
    public String lastError;
    /** state = the RealWebSocket, send = its send. */
    public MultiHolder connection;
    /** hello received on this connection. */
    public boolean ready;
    /** pair.done sent for the current pairing. */
    public boolean paired;
    /** dev.ok received: sessions may flow. */
    public boolean peerOpen;
    /** The link should be kept up. */
    public boolean active;
    /** Clock sync from the last hello; the same object is the ticket cache's clockSync. */
    public final ClockSync clockSync = new ClockSync();
    public PairingSession pairing;
    public StatsCallback helloTimer;
    public StatsCallback pairTimer;
    private StatsCallback retryTimer;
    private StatsCallback pingTimer;
    /** Gives the device's EcdsaSigner, or null when there is no key yet. */
    public final Supplier0 signer;
    public final PairingStore store;
    public final StateHolder linkState = new StateHolder(new LinkState(LinkPhase.OFFLINE, null, 6));
    /** The pairing screen's LinkEvent. */
    public final StateHolder pairingStatus = new StateHolder(LinkStatus.idle);
    public final BackoffPolicy backoff = new BackoffPolicy();
    public String storedCode;
    /** Gives the DeviceStatus sent after dev.ok. */
    public final Supplier0 deviceStatus;
    /** The anchor log and the tamper alert. */
    public final AnchorRegistry registry;
    public final Executor scheduler;
    public final String url;

    public LinkController(String url, Supplier0 signer, PairingStore store, Supplier0 deviceStatus, AnchorRegistry registry,
            Executor scheduler) {
        this.url = url;
        this.signer = signer;
        this.store = store;
        this.deviceStatus = deviceStatus;
        this.registry = registry;
        this.scheduler = scheduler;
    }

    /** The app's controller: relay URL from R.string.relay_url, files in the app's files dir. */
    public static LinkController create(Context context) {
        File dir = context.getFilesDir();
        return new LinkController(context.getString(R.string.relay_url), PairingKeys::signer,
                new PairingStore(new AtomicFile(new File(dir, "pairings.json"))), new StatusProbe(context),
                AnchorRegistry.load(new AtomicFile(new File(dir, "log-anchor"))), AgentRuntime.executor());
    }

    // ---- entry points for the screens and the start

    public void start() {
        scheduler.execute(() -> {
            active = true;
            if (connection == null && retryTimer == null) {
                reconnectOrRest();
            }
        });
    }

    public void stop() {
        scheduler.execute(() -> {
            active = false;
            disconnect();
        });
    }

    /** Loads or makes the device key and a pairing code off the agent thread, then startPairing. */
    public void beginPairing() {
        pairingStatus.setValue(LinkStatus.idle);
        Thread thread = new Thread(new org.webrtc.d_2(3), "pairing-key");
        thread.setDaemon(true);
        thread.start();
    }

    /** The text of a scanned QR. */
    public void scanQr(String text) {
        scheduler.execute(() -> {
            PairingSession session = pairing;
            if (session == null || paired) {
                return;
            }
            String failure = session.acceptQr(text);
            if (failure != null) {
                finishPairing(new Failed(failure), true);
                return;
            }
            pairingStatus.setValue(new QrReview(QrSummary.of(session.qr)));
        });
    }

    /** The user pins the reviewed QR; an assertion already received may complete at once. */
    public void confirmQr() {
        scheduler.execute(() -> {
            PairingSession session = pairing;
            if (session == null || session.qr == null || paired) {
                return;
            }
            session.confirmed = true;
            pairingStatus.setValue(LinkStatus.checking);
            app.cert.MutablePair result = session.buildQr();
            if (result != null) {
                completePairing(session, result);
            }
        });
    }

    public void cancelPairing() {
        scheduler.execute(() -> endPairing(LinkStatus.closed, true));
    }

    // ---- the link

    /** Opens a new connection (new generation) and waits for the server's hello. */
    public void connect() {
        disconnect();
        int gen = generation;
        setPhase(LinkPhase.CONNECTING, null);
        RealWebSocket session;
        try {
            session = new RealWebSocket(url, PING_INTERVAL_MS, new Listener(gen));
        } catch (IllegalArgumentException e) {
            lastError = "indirizzo del server non valido";
            scheduleReconnect();
            return;
        }
        connection = new MultiHolder(session, session::send);
        armHelloTimeout("nessun hello dal server");
        session.start();
        schedulePing(session, gen);
    }

    /** Closes the connection; anything still arriving from it is stale. */
    public void disconnect() {
        generation++;
        ready = false;
        peerOpen = false;
        helloTimer = cancel(helloTimer);
        pingTimer = cancel(pingTimer);
        retryTimer = cancel(retryTimer);
        MultiHolder old = connection;
        connection = null;
        if (old != null) {
            ((RealWebSocket) old.state).close(1000, "");
        }
        setPhase(LinkPhase.OFFLINE, null);
    }

    /** Drops the connection for reason (kept as lastError unless one is set) and retries later. */
    public void abort(String reason) {
        if (lastError == null) {
            lastError = reason;
        }
        AgentRuntime.logWarning("collegamento interrotto: " + reason);
        disconnect();
        scheduleReconnect();
    }

    /** The socket of the current generation failed or closed; name is the exception's class. */
    public void onDisconnect(String name) {
        abort("connessione persa (" + name + ")");
    }

    /** Aborts with reason unless the timer is re-armed or cancelled before HELLO_TIMEOUT_MS. */
    public void armHelloTimeout(String reason) {
        cancel(helloTimer);
        int gen = generation;
        helloTimer = AgentRuntime.scheduleTimer(HELLO_TIMEOUT_MS, () -> scheduler.execute(() -> {
            if (gen == generation) {
                helloTimer = null;
                lastError = reason;
                abort(reason);
            }
        }));
    }

    /** Sends one text frame on the current connection. */
    public boolean sendFrame(String text) {
        MultiHolder c = connection;
        boolean sent = c != null && c.send(text);
        if (!sent) {
            AgentRuntime.logWarning("messaggio non inviato");
        }
        return sent;
    }

    /** Sends a message only while the link is open (the signalling handler's sender). */
    public boolean send(OutboundMessage message) {
        return peerOpen && sendFrame(ProtocolCodec.encode(message));
    }

    // ---- pairing

    /** Runs on the scheduler (CallTask kind 13): shows the code and connects for pairing. */
    public void startPairing(PairingSession session) {
        pairTimer = cancel(pairTimer);
        pairing = session;
        paired = false;
        lastError = null;
        long left = Math.max(0L, session.expiresAtMs - ((Number) SessionState.clock.invoke()).longValue());
        pairTimer = AgentRuntime.scheduleTimer(left, () -> scheduler.execute(() -> {
            if (pairing == session && !paired) {
                finishPairing(new Failed("expired"), true);
            }
        }));
        // the code is shown once its expiry is armed
        pairingStatus.setValue(new Waiting(session.code, session.fingerprint, session.expiresAtMs));
        active = true;
        reconnectOrRest();
    }

    public void failPairing(String reason) {
        finishPairing(new Failed(reason), true);
    }

    /** Ends the pairing with result; closeLink drops its connection (a paired device reconnects). */
    public void finishPairing(Failed result, boolean closeLink) {
        endPairing(result, closeLink);
    }

    /** A pending assertion verified: store the pinned panel, send pair.done, wait for dev.ok. */
    public void completePairing(PairingSession session, app.cert.MutablePair result) {
        PairQr qr = (PairQr) result.first;
        PinnedCredential credential = (PinnedCredential) result.second;
        String signature;
        try {
            signature = session.signer.sign(PairingSession.doneText(qr.origin, qr.relay, session.deviceId, credential.credentialId));
        } catch (Exception e) {
            failPairing("firma non riuscita");
            return;
        }
        store.save(session.deviceId, new PairingEntry(qr.origin, qr.relay, qr.credentials));
        paired = true;
        pairingStatus.setValue(LinkStatus.paired);
        sendFrame(ProtocolCodec.encode(new PairDone(session.deviceId, signature)));
        pairTimer = cancel(pairTimer);
        pairTimer = AgentRuntime.scheduleTimer(DONE_TIMEOUT_MS, () -> scheduler.execute(() -> {
            if (pairing == session && paired) {
                failPairing("nessuna conferma dal server");
            }
        }));
    }

    // ---- internals

    private void endPairing(LinkEvent status, boolean closeLink) {
        pairTimer = cancel(pairTimer);
        boolean wasPairing = pairing != null;
        if (wasPairing && paired) {
            // pair.done went unconfirmed: the stored pairing is not one the server accepts
            store.remove(pairing.deviceId);
        }
        pairing = null;
        paired = false;
        pairingStatus.setValue(status);
        if (closeLink && wasPairing) {
            disconnect();
            reconnectOrRest();
        }
    }

    /** Connects when there is something to connect for (a pairing, or a paired device key). */
    private void reconnectOrRest() {
        if (!rest()) {
            backoff.attempts = 0;
            connect();
        }
    }

    private void scheduleReconnect() {
        if (rest()) {
            return;
        }
        long delay = backoff.nextDelayMs();
        int gen = generation;
        retryTimer = AgentRuntime.scheduleTimer(delay, () -> scheduler.execute(() -> {
            if (gen == generation && active && connection == null) {
                retryTimer = null;
                connect();
            }
        }));
        setPhase(LinkPhase.WAITING_RETRY, delay);
    }

    /** Nothing to connect for (stopped, or neither a pairing nor a paired device key): OFFLINE, and true. */
    private boolean rest() {
        if (active && (pairing != null || hasPairing())) {
            return false;
        }
        setPhase(LinkPhase.OFFLINE, null);
        return true;
    }

    public boolean hasPairing() {
        EcdsaSigner signer = (EcdsaSigner) this.signer.invoke();
        return signer != null && store.findPairing(signer.keyId) != null;
    }

    private void schedulePing(RealWebSocket session, int gen) {
        pingTimer = AgentRuntime.scheduleTimer(PING_INTERVAL_MS, () -> scheduler.execute(() -> {
            if (gen == generation) {
                new Http2PingTask(session, 0L, 1).invoke();
                schedulePing(session, gen);
            }
        }));
    }

    private void setPhase(LinkPhase phase, Long retryInMs) {
        linkState.setValue(new LinkState(phase, retryInMs, lastError));
    }

    /** After each frame: a pairing connection that got its hello is in PAIRING. */
    private void afterFrame(int gen) {
        if (gen == generation && ready && pairing != null && ((LinkState) linkState.value).phase == LinkPhase.CONNECTING) {
            setPhase(LinkPhase.PAIRING, null);
        }
    }

    private static StatsCallback cancel(StatsCallback timer) {
        if (timer != null) {
            timer.cancel();
        }
        return null;
    }

    /** Socket callbacks (reader thread) handed to the scheduler with the generation they belong to. */
    private final class Listener implements RealWebSocket.Listener {
        private final int gen;

        Listener(int gen) {
            this.gen = gen;
        }

        @Override
        public void onOpen(RealWebSocket session) {
        }

        @Override
        public void onMessage(RealWebSocket session, String text) {
            scheduler.execute(() -> {
                new MessageTask(gen, LinkController.this, text, 1).invoke();
                afterFrame(gen);
            });
        }

        @Override
        public void onClosed(RealWebSocket session, int code, String reason) {
            EOFException closed = new EOFException("chiuso dal server: " + code + " " + reason);
            scheduler.execute(() -> new MessageTask(gen, LinkController.this, closed, 2).invoke());
        }

        @Override
        public void onFailure(RealWebSocket session, Exception error) {
            scheduler.execute(() -> new MessageTask(gen, LinkController.this, error, 2).invoke());
        }
    }
}
