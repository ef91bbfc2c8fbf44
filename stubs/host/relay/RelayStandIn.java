/* Stands in for the relay server and the operator panel's pairing side: a small RFC 6455 web-socket
 * server on 127.0.0.1 speaking the link protocol, holding the operator's passkey (EC P-256). */
package relay;

import static relay.OperatorStandIn.b64;
import static relay.OperatorStandIn.json;
import static relay.OperatorStandIn.map;
import static relay.OperatorStandIn.random;

import android.content.Context;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

import app.pairing.JsonParser;
import app.pairing.PairingCode;
import app.pairing.PairingCodec;
import app.pairing.PinnedCredential;
import crypto.DeviceAuthText;
import it.telocomando.agent.R;
import keygen.KeyStoreAccess;
import pairing.EcdsaSigner;
import pairing.PairingSession;
import protocol.PairingEntry;
import setup.PairingKeys;
import store.PairingStore;
import websocket.RealWebSocket;

public final class RelayStandIn implements OperatorStandIn.Relay {
    public final String origin;
    public final String rpId;
    public final String credId;
    /** Close codes the phone sent, in order. */
    public final BlockingQueue<Integer> closes = new LinkedBlockingQueue<>();
    /** When set, dev.auth and pair.done are answered dev.denied{denyReason}. */
    public volatile String denyReason;
    private final URI url;
    private final KeyPair passkey;
    /** Trusted devices: deviceId -> spki. */
    private final Map<String, String> devices = new ConcurrentHashMap<>();
    private final Set<String> codes = ConcurrentHashMap.newKeySet();
    private final MessageLog received = new MessageLog();
    private ServerSocket server;
    private volatile Conn current;

    public RelayStandIn(Context app) {
        url = URI.create(app.getString(R.string.relay_url));
        origin = app.getString(R.string.relay_origin);
        rpId = URI.create(origin).getHost();
        try {
            KeyPairGenerator g = KeyPairGenerator.getInstance("EC");
            g.initialize(new ECGenParameterSpec("secp256r1"));
            passkey = g.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        credId = b64(random(16));
    }

    public synchronized void start() {
        try {
            server = new ServerSocket();
            server.setReuseAddress(true);
            server.bind(new InetSocketAddress(url.getHost(), url.getPort()));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        ServerSocket s = server;
        daemon(() -> {
            try {
                while (true) {
                    Conn c = new Conn(s.accept());
                    current = c;
                    daemon(c::run);
                }
            } catch (IOException e) {
                // stopped
            }
        });
    }

    /** The relay goes away: no more connections, the current one drops. */
    public synchronized void stop() {
        try {
            server.close();
        } catch (IOException ignored) {
            // already closed
        }
        dropConnection();
    }

    /** Drops the current socket without a close frame. */
    public void dropConnection() {
        Conn c = current;
        if (c != null) {
            c.drop();
        }
    }

    public List<Map<String, Object>> received() {
        return received.all();
    }

    /** The next not-yet-awaited phone message of type, or null after timeoutMs. */
    @Override
    public Map<String, Object> await(String type, long timeoutMs) {
        try {
            return received.await(type, timeoutMs);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        }
    }

    @Override
    public void send(Map<String, Object> msg) {
        sendRaw(json(msg));
    }

    public void sendRaw(String frame) {
        Conn c = current;
        if (c != null) {
            c.write(0x1, frame.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The operator passkey's WebAuthn get-assertion over challenge, in its wire form. */
    @Override
    public Map<String, Object> signAssertion(byte[] challenge) {
        return assertion(passkey, credId, origin, rpId, challenge);
    }

    /** passkey's WebAuthn get-assertion (flags UP|UV, counter 1) for credId, origin and rpId, in its wire form. */
    public static Map<String, Object> assertion(KeyPair passkey, String credId, String origin, String rpId, byte[] challenge) {
        byte[] clientData = PairingCodec.utf8Bytes(json(map("type", "webauthn.get", "challenge", b64(challenge),
                "origin", origin, "crossOrigin", false)));
        byte[] auth = Arrays.copyOf(PairingCodec.sha256(PairingCodec.utf8Bytes(rpId)), 37);
        auth[32] = 0x05;
        // The signature counter is fixed at 1 for every assertion, where a counting WebAuthn
        // authenticator raises it on each use.
        auth[36] = 1;
        byte[] signed = Arrays.copyOf(auth, 69);
        System.arraycopy(PairingCodec.sha256(clientData), 0, signed, 37, 32);
        try {
            Signature s = Signature.getInstance("SHA256withECDSA");
            s.initSign(passkey.getPrivate());
            s.update(signed);
            return map("credId", credId, "authenticatorData", b64(auth), "clientDataJSON", b64(clientData),
                    "signature", b64(s.sign()));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The pairing QR the panel shows for the phone whose device id is deviceToken. */
    public String qrText(String deviceToken) {
        return "tc1:" + b64(PairingCodec.utf8Bytes(json(map("v", 1, "o", origin, "r", rpId, "d", deviceToken,
                "c", List.of(map("i", credId, "k", rawKey(passkey.getPublic())))))));
    }

    /** The operator typed code: a pair.hello made with it is accepted (now or when it arrives). */
    public void acceptPairing(String code) {
        codes.add(code);
        Conn c = current;
        if (c != null) {
            c.tryPair();
        }
    }

    /** Shortcut for tests and the start: pairs the device key (made if missing) on both sides. */
    public void pairDevice(PairingStore phoneStore) {
        if (PairingKeys.signer() == null) {
            KeyStoreAccess.generateKey(false);
        }
        EcdsaSigner signer = PairingKeys.signer();
        devices.put(signer.keyId, signer.spki);
        phoneStore.save(signer.keyId, new PairingEntry(origin, rpId,
                new ArrayList<>(List.of(new PinnedCredential(credId, rawKey(passkey.getPublic()))))));
    }

    /** base64url(0x04 || X || Y) of an EC P-256 key, the form a QR pins. */
    public static String rawKey(PublicKey key) {
        byte[] der = key.getEncoded();
        return b64(Arrays.copyOfRange(der, der.length - 65, der.length));
    }

    private static boolean verify(String spki, String text, Object sig) {
        try {
            Signature s = Signature.getInstance("SHA256withECDSA");
            s.initVerify(KeyFactory.getInstance("EC").generatePublic(new X509EncodedKeySpec(PairingCodec.decodeBase64Url(spki))));
            s.update(PairingCodec.utf8Bytes(text));
            return s.verify(PairingCodec.decodeBase64Url((String) sig));
        } catch (Exception e) {
            return false;
        }
    }

    private static void daemon(Runnable body) {
        Thread t = new Thread(body, "relay");
        t.setDaemon(true);
        t.start();
    }

    /** One phone connection. */
    private final class Conn {
        final Socket socket;
        final String nonce = b64(random(32));
        Map<String, Object> hello;
        String pairingSpki;
        OutputStream out;

        Conn(Socket socket) {
            this.socket = socket;
        }

        void run() {
            try {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                String key = null;
                // Only Sec-WebSocket-Key is read; the request line, Upgrade and
                // Sec-WebSocket-Version are not checked, which RFC 6455 asks a server to do before
                // answering 101.
                for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
                    if (line.toLowerCase().startsWith("sec-websocket-key:")) {
                        key = line.substring(18).trim();
                    }
                }
                out = socket.getOutputStream();
                out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                        + "Sec-WebSocket-Accept: " + RealWebSocket.acceptKey(key) + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
                send(map("type", "hello", "versions", List.of(1), "nonce", nonce, "time", System.currentTimeMillis()));
                while (true) {
                    int b0 = in.readUnsignedByte();
                    int b1 = in.readUnsignedByte();
                    long len = b1 & 0x7f;
                    len = len == 126 ? in.readUnsignedShort() : len == 127 ? in.readLong() : len;
                    // Four mask bytes are always read without looking at the mask bit; RFC 6455
                    // has a server close the connection on an unmasked client frame.
                    byte[] mask = new byte[4];
                    in.readFully(mask);
                    byte[] p = new byte[(int) len];
                    in.readFully(p);
                    for (int i = 0; i < p.length; i++) {
                        p[i] ^= mask[i & 3];
                    }
                    // Only the opcode decides: the FIN bit is ignored and continuation and binary
                    // frames are skipped, whereas RFC 6455 joins fragments into one message.
                    int op = b0 & 0x0f;
                    if (op == 0x8) {
                        closes.add(p.length >= 2 ? (p[0] & 0xff) << 8 | p[1] & 0xff : 1005);
                        write(0x8, p);
                        drop();
                        return;
                    } else if (op == 0x9) {
                        write(0xA, p);
                    } else if (op == 0x1) {
                        // Invalid UTF-8 is decoded with replacement characters instead of failing
                        // the connection as RFC 6455 requires.
                        onMessage((Map<String, Object>) JsonParser.parse(new String(p, StandardCharsets.UTF_8)));
                    }
                }
            } catch (Exception e) {
                drop();
            }
        }

        void onMessage(Map<String, Object> m) {
            received.add(m);
            Object id = m.get("deviceId");
            switch ((String) m.get("type")) {
                case "dev.auth": {
                    String spki = devices.get(id);
                    String text = DeviceAuthText.buildSigningInput(origin, (String) id, nonce);
                    answer(spki == null ? "unknown_device" : verify(spki, text, m.get("sig")) ? null : "bad_signature");
                    break;
                }
                case "pair.hello":
                    hello = m;
                    tryPair();
                    break;
                case "pair.done": {
                    String text = PairingSession.doneText(origin, rpId, (String) id, credId);
                    boolean ok = pairingSpki != null && verify(pairingSpki, text, m.get("sig"));
                    if (ok && denyReason == null) {
                        devices.put((String) id, pairingSpki);
                    }
                    answer(ok ? null : "bad_signature");
                    break;
                }
                default:
                    break;
            }
        }

        void answer(String reason) {
            String r = denyReason != null ? denyReason : reason;
            send(r == null ? map("type", "dev.ok") : map("type", "dev.denied", "reason", r));
            if (r != null) {
                drop();
            }
        }

        /** Checks the pending pair.hello against each accepted code (the app's own derivations). */
        synchronized void tryPair() {
            Map<String, Object> h = hello;
            if (h == null || pairingSpki != null) {
                return;
            }
            String id = (String) h.get("deviceId");
            String spki = (String) h.get("spki");
            for (String code : codes) {
                try {
                    byte[] k = PairingCode.deriveKey(64, code, PairingSession.SALT);
                    String mac = b64(PairingSession.hmac(Arrays.copyOfRange(k, 32, 64), PairingSession.helloText(id, spki)));
                    byte[] der = PairingCodec.decodeBase64Url(spki);
                    if (h.get("lookup").equals(b64(Arrays.copyOf(k, 32))) && h.get("mac").equals(mac)
                            && id.equals(b64(Arrays.copyOf(PairingCodec.sha256(der), 16)))
                            && verify(spki, PairingSession.popText(id, spki, (String) h.get("lookup")), h.get("pop"))) {
                        codes.remove(code);
                        pairingSpki = spki;
                        byte[] challenge = PairingCodec.sha256(PairingCodec.utf8Bytes(PairingSession.challengeText(id, spki, mac)));
                        send(map("type", "pair.assertion", "assertion", signAssertion(challenge)));
                        return;
                    }
                } catch (Exception e) {
                    // a malformed hello matches no code
                }
            }
        }

        void send(Map<String, Object> msg) {
            write(0x1, PairingCodec.utf8Bytes(json(msg)));
        }

        synchronized void write(int opcode, byte[] data) {
            try {
                int n = data.length;
                byte[] h = n <= 125 ? new byte[] {(byte) (0x80 | opcode), (byte) n}
                        : n <= 0xffff ? new byte[] {(byte) (0x80 | opcode), 126, (byte) (n >>> 8), (byte) n}
                        : new byte[] {(byte) (0x80 | opcode), 127, 0, 0, 0, 0, (byte) (n >>> 24), (byte) (n >>> 16),
                                (byte) (n >>> 8), (byte) n};
                out.write(h);
                out.write(data);
                out.flush();
            } catch (IOException e) {
                drop();
            }
        }

        void drop() {
            try {
                socket.close();
            } catch (IOException ignored) {
                // gone
            }
        }
    }

    private static String readLine(DataInputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        for (int c = in.readUnsignedByte(); c != '\n'; c = in.readUnsignedByte()) {
            if (c != '\r') {
                line.append((char) c);
            }
        }
        return line.toString();
    }
}
