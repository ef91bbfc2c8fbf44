/*
 * Checks media-type parsing and duration formatting. Parsing yields a lower-cased type and subtype
 * plus a flat array of parameter names and values. Formatting turns nanoseconds into a three-wide
 * value with a unit.
 */
package app.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import j5.o_2;

import org.junit.Test;

public class LibraryFragmentsTest {
    @Test
    public void parsesMediaTypes() {
        // Type and subtype are lower-cased while parameter names keep their case (B below). The
        // quotes around utf-8 are removed, but the bare '' value is kept as written.
        o_2 t = AppUtils.parseMediaType("Text/HTML; charset='utf-8'");
        assertEquals("text", t.type);
        assertEquals("html", t.subtype);
        assertArrayEquals(new String[]{"charset", "utf-8"}, t.parameterNamesAndValues);
        assertArrayEquals(new String[]{"a", "1", "B", "x y", "c", "''"},
                AppUtils.parseMediaType("a/b; a=1;B=\"x y\"; c=''").parameterNamesAndValues);
        assertEquals(0, AppUtils.parseMediaType("a/b;").parameterNamesAndValues.length);
        assertEquals("No subtype found for: \"text\"",
                assertThrows(IllegalArgumentException.class, () -> AppUtils.parseMediaType("text")).getMessage());
        assertEquals("Parameter is not formatted correctly: \"x\" for: \"text/plain; x\"",
                assertThrows(IllegalArgumentException.class, () -> AppUtils.parseMediaType("text/plain; x")).getMessage());
    }

    @Test
    public void formatsDurationsRounded() {
        // Inputs are nanoseconds, rounded half away from zero at the chosen unit. So 999_500 gives
        // 1 ms and -1_500_000_000 gives -2 s, with the unit padded to two characters.
        long[] in = {0, 999_499, 999_500, 1_499_999, 2_000_000_000L, -1, -999_500, -1_500_000_000L};
        String[] out = {"  0 \u00b5s", "999 \u00b5s", "  1 ms", "  1 ms", "  2 s ", "  0 \u00b5s", " -1 ms", " -2 s "};
        for (int i = 0; i < in.length; i++) {
            assertEquals(String.valueOf(in[i]), out[i], AppUtils.formatDuration(in[i]));
        }
    }
}
