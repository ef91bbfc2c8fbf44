/*
 * Exercises the field reader's validation, where every refusal must surface as
 * MalformedMessageException. Also exercises the anchor check, which keeps the highest accepted
 * anchor and reports conflicting or outdated ones without replacing it. The helpers wrap one value
 * in a reader whose only allowed key is that value's key.
 */
package app.pairing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;

/** The Kotlin message reader (PeerResources kind 1) and the anchor check. */
public class FieldReaderTest {
    /**
     * Three distinct 43-character strings ending in 'A'. Unpadded base64url of 32 bytes is 43
     * characters, and the final 'A' keeps the unused low bits zero, which is the shape
     * getCheckedString(32) accepts below.
     */
    private static final String H1 = "A".repeat(43), H2 = "B".repeat(42) + "A", H3 = "C".repeat(42) + "A";

    private static PeerResources read(String key, Object value) {
        return new PeerResources(Collections.singletonMap(key, value), Set.of(key));
    }

    private static void bad(Runnable r) {
        assertThrows(MalformedMessageException.class, r::run);
    }

    @Test
    public void checksKeySetAndNestedObjects() {
        // The first set lists keys that must be present, and keys outside both sets are refused.
        // So {"b"} fails for lacking "a", and {"a","c"} fails for the unknown "c".
        new PeerResources(Map.of("a", 1.0), Set.of("a"), Set.of("b"));
        bad(() -> new PeerResources(Map.of("b", 1.0), Set.of("a"), Set.of("b")));
        bad(() -> new PeerResources(Map.of("a", 1.0, "c", 2.0), Set.of("a"), Set.of("b")));
        PeerResources parent = read("o", Map.of("x", 3.0));
        // A nested map is read with its own key set, and numbers are given as Double, as a JSON
        // parser produces them.
        assertEquals(3L, PeerResources.getObject(parent, "o", Set.of("x")).getLong(0, "x", 10));
        bad(() -> PeerResources.getObject(read("o", "s"), "o", Set.of("x")));
        bad(() -> PeerResources.getObject(parent, "o", Set.of("y")));
    }

    @Test
    public void readsTypedFieldsInRange() {
        assertEquals(10L, read("n", 10.0).getLong(0, "n", 10));
        // 3.5 is not integral, 11.0 is above the upper bound 10, and the Integer 3 and the string
        // "3" have the wrong type.
        for (Object v : new Object[]{3.5, 11.0, 3, "3"}) bad(() -> read("n", v).getLong(0, "n", 10));
        assertEquals(3, read("l", List.of(1, 2, 3)).getList(8, "l").size());
        // Lists must hold 1 to 8 elements, so the empty and nine-element lists fail, as does a
        // non-list.
        for (Object v : new Object[]{List.of(), Collections.nCopies(9, 1), "x"}) bad(() -> read("l", v).getList(8, "l"));
        assertEquals("x", read("t", "x").getStringInRange(10, 1, "t"));
        // Length must lie between 1 and 10 inclusive, and a number is refused outright.
        for (Object v : new Object[]{"", "x".repeat(11), 1.0}) bad(() -> read("t", v).getStringInRange(10, 1, "t"));
        assertEquals(H1, read("h", H1).getCheckedString(32, "h"));
        // Refused for being one character short, for padding, and for a final character whose
        // unused bits are non-zero.
        for (Object v : new Object[]{"A".repeat(42), H1 + "=", "A".repeat(42) + "B"}) bad(() -> read("h", v).getCheckedString(32, "h"));
        assertEquals("dev_1-A", read("deviceId", "dev_1-A").getDeviceId());
        bad(() -> read("deviceId", "a b").getDeviceId());
        assertEquals("wifi", read("net", "wifi").getAllowedString("net", Set.of("wifi", "cell")));
        bad(() -> read("net", "5g").getAllowedString("net", Set.of("wifi", "cell")));
        // 64 lowercase hex characters pass, while the uppercase copy is refused.
        String fp = "0a".repeat(32);
        assertEquals(fp, read("fp", fp).getValidString("fp"));
        bad(() -> read("fp", fp.toUpperCase()).getValidString("fp"));
    }

    @Test
    public void anchorCheckStoresOnlyNewerHeads() {
        // No anchor is stored yet, so the first offer below is accepted and becomes the scene
        // view.
        PeerResources holder = new PeerResources(11);
        Anchor first = new Anchor(5, H1);
        assertSame(AnchorAccepted.INSTANCE, holder.checkAnchor(5, H1));
        assertEquals(first, holder.getSceneView());
        // Re-offering the identical anchor is accepted again and changes nothing.
        assertSame(AnchorAccepted.INSTANCE, holder.checkAnchor(5, H1));
        // Same seq with another hash is a conflict, and the result carries both the stored and the
        // offered anchor.
        AnchorConflict conflict = (AnchorConflict) holder.checkAnchor(5, H2);
        assertEquals(first, conflict.current);
        assertEquals(new Anchor(5, H2), conflict.anchor);
        // A lower seq is outdated, and the stored anchor stays the seq 5 one.
        AnchorOutdated outdated = (AnchorOutdated) holder.checkAnchor(4, H3);
        assertEquals(first, outdated.current);
        assertEquals(new Anchor(4, H3), outdated.anchor);
        assertEquals(first, holder.getSceneView());
        assertSame(AnchorAccepted.INSTANCE, holder.checkAnchor(6, H2));
        assertEquals(new Anchor(6, H2), holder.getSceneView());
        // seq 0, seq 2^53 (one past the largest integer a double holds exactly) and a 42-character
        // hash throw instead of returning a result, leaving seq 6 stored.
        for (Object[] c : new Object[][]{{0L, H1}, {1L << 53, H1}, {7L, "A".repeat(42)}}) {
            assertEquals("ancora non valida", assertThrows(PairingException.class,
                    () -> holder.checkAnchor((Long) c[0], (String) c[1])).getMessage());
        }
        assertEquals(new Anchor(6, H2), holder.getSceneView());
    }
}
