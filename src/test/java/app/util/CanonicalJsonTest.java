package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import app.pairing.PairingException;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

public class CanonicalJsonTest {
    private static String write(Object v) {
        StringBuilder sb = new StringBuilder();
        AppUtils.appendJsonValue(sb, v);
        return sb.toString();
    }

    @Test
    public void writesSortedKeysAndSafeIntegers() {
        Map<Object, Object> m = new LinkedHashMap<>();
        m.put("b", Arrays.asList(1, 2.0, "x\n\u0001"));
        m.put("a", null);
        m.put("\u00e9", true);
        m.put("Z", -9007199254740991L);
        assertEquals("{\"Z\":-9007199254740991,\"a\":null,\"b\":[1,2,\"x\\n\\u0001\"],\"\u00e9\":true}", write(m));
        assertEquals("0", write(-0.0));
    }

    @Test
    public void refusesWhatHasNoCanonicalForm() {
        Object[][] cases = {
            {1.5, "solo interi sicuri nel registro"}, {9007199254740992L, "solo interi sicuri nel registro"},
            {Double.NaN, "solo interi sicuri nel registro"}, {"\ud800", "surrogato isolato"},
            {1.0f, "tipo non serializzabile"}, {Map.of(1, 2), "chiave non stringa"},
        };
        for (Object[] c : cases) {
            try {
                write(c[0]);
                fail("accepted " + c[0]);
            } catch (PairingException e) {
                assertEquals(c[1], e.getMessage());
            }
        }
    }
}
