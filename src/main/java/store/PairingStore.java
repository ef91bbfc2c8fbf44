/*
 * Keeps every pairing in one JSON object stored through an AtomicFile. Each call reloads the whole
 * file with load, so nothing is cached in memory. save and remove rewrite the entire object after
 * changing one key. The synchronized methods keep one thread's read-modify-write from interleaving
 * with another on the same store.
 */
package store;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.pairing.PinnedCredential;
import app.support.MultiHolder;
import protocol.PairingEntry;

/**
 * Stored pairings by device key id, in one JSON file:
 * {keyId: {"origin", "rpId", "credentials": [{"i": credId, "k": public key}]}}.
 */
public final class PairingStore {
    private final AtomicFile file;

    public PairingStore(AtomicFile file) {
        this.file = file;
    }

    /** A row whose state is the PairingEntry for keyId, or null when that key is not paired. */
    public synchronized MultiHolder findPairing(String keyId) {
        // optJSONObject gives null both when keyId is absent and when its value is not an object,
        // so either case counts as not paired.
        JSONObject entry = load().optJSONObject(keyId);
        if (entry == null) {
            return null;
        }
        try {
            ArrayList<PinnedCredential> credentials = new ArrayList<>();
            JSONArray list = entry.getJSONArray("credentials");
            for (int i = 0; i < list.length(); i++) {
                JSONObject c = list.getJSONObject(i);
                credentials.add(new PinnedCredential(c.getString("i"), c.getString("k")));
            }
            return new MultiHolder(new PairingEntry(entry.getString("origin"), entry.getString("rpId"), credentials), null);
        } catch (JSONException e) {
            return null;
        }
    }

    public synchronized void save(String keyId, PairingEntry pairing) {
        try {
            JSONArray credentials = new JSONArray();
            for (PinnedCredential c : pairing.credentials) {
                credentials.put(new JSONObject().put("i", c.credentialId).put("k", c.publicKey));
            }
            JSONObject all = load();
            all.put(keyId, new JSONObject().put("origin", pairing.origin).put("rpId", pairing.rpId)
                    .put("credentials", credentials));
            file.write(all.toString().getBytes(StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public synchronized void remove(String keyId) {
        JSONObject all = load();
        all.remove(keyId);
        file.write(all.toString().getBytes(StandardCharsets.UTF_8));
    }

    private JSONObject load() {
        byte[] bytes = file.read();
        // A missing or unparsable file reads as an empty object, so a later save replaces a
        // corrupt file with only the key being saved.
        if (bytes == null) {
            return new JSONObject();
        }
        try {
            return new JSONObject(new String(bytes, StandardCharsets.UTF_8));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
