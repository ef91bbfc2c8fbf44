/*
 * Checks the pairing QR parser. A panel-built "tc1:" QR must parse to the origin, relying-party
 * id, device id and the single pinned credential. Each kind of bad QR must throw a
 * PairingException whose message names the stage that refused it.
 */
package app.pairing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import relay.RelayStandIn;

public class QrParserTest {
    @Test
    public void panelQrParsesToPinnedPanel() throws Exception {
        String cred = PanelFixtures.b64("credential-1");
        String key = RelayStandIn.rawKey(PanelFixtures.newKey().getPublic());
        PairQr qr = QrParser.parse(PanelFixtures.qrText(PanelFixtures.qrPayload(PanelFixtures.ORIGIN, PanelFixtures.RP_ID, cred, key)));
        ArrayList<PinnedCredential> pinned = new ArrayList<>(List.of(new PinnedCredential(cred, key)));
        assertEquals(new PairQr(PanelFixtures.ORIGIN, PanelFixtures.RP_ID, PanelFixtures.DEVICE, pinned), qr);
    }

    @Test
    public void eachRefusalSaysWhy() throws Exception {
        String cred = PanelFixtures.b64("credential-1");
        String key = RelayStandIn.rawKey(PanelFixtures.newKey().getPublic());
        Map<String, Object> badVersion = PanelFixtures.qrPayload(PanelFixtures.ORIGIN, PanelFixtures.RP_ID, cred, key);
        // Only the version differs from a valid payload, so this row can fail on the version
        // alone.
        badVersion.put("v", 2);
        String schema = "schema del QR non valido";
        // Each row is {QR text, expected message}. The rows are: wrong prefix, undecodable
        // base64url, truncated JSON, version 2, an rp id other.org beside the example.org origin,
        // a one-byte key, and an http origin.
        Object[][] cases = {
            {"tc2:" + PanelFixtures.b64("{}"), "prefisso o lunghezza non validi"},
            {"tc1:ab=c", "contenuto non decodificabile"},
            {"tc1:" + PanelFixtures.b64("{\"v\":1,"), "JSON non valido"},
            {PanelFixtures.qrText(badVersion), schema},
            {PanelFixtures.qrText(PanelFixtures.qrPayload(PanelFixtures.ORIGIN, "other.org", cred, key)), schema},
            {PanelFixtures.qrText(PanelFixtures.qrPayload(PanelFixtures.ORIGIN, PanelFixtures.RP_ID, cred, PanelFixtures.b64("x"))), schema},
            {PanelFixtures.qrText(PanelFixtures.qrPayload("http://panel.example.org", PanelFixtures.RP_ID, cred, key)),
                "origine non https (solo build di sviluppo con allowHttp)"},
        };
        for (Object[] c : cases) {
            try {
                QrParser.parse((String) c[0]);
                fail("accepted " + c[0]);
            } catch (PairingException e) {
                // The QR text is passed as the assert message, so a failing row shows which input
                // caused it.
                assertEquals(c[0].toString(), c[1], e.getMessage());
            }
        }
    }
}
