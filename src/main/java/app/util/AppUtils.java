package app.util;

import kotlin.jvm.internal.Intrinsics;

import app.pairing.PairingException;

import android.content.Context;
import android.graphics.Paint;
import android.text.Layout;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewParent;

import androidx.lifecycle.ViewModel;

import app.call.h_2;

import c4.j_2;

import d2.k_2;

import d4.x_2;

import it.telocomando.agent.R;

import j5.o_2;
import j5.s_2;
import j5.t_2;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;
import java.util.regex.Matcher;

import k.d0_2;
import k.e0_2;
import k.k0_2;

import k5.b_2;

import l2.e_2;
import l2.m_2;
import l2.n_2;

import m5.a_2;
import m5.c_2;

import o1.i_2;
import o1.z_2;

import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.io.CloseableKt;
import kotlin.ranges.RangesKt;
import kotlin.text.CharsKt;
import kotlin.text.StringsKt;


/**
 * All four SdpObserver callbacks do nothing, so subclasses override only the ones they need.
 */
public abstract class AppUtils implements org.webrtc.SdpObserver {

    public static j_2 lazy(p4.a_2 initializer) {
        return new j_2(initializer);
    }

    /** La mappa stessa se le sue chiavi sono esattamente {@code keys}, altrimenti null. */
    public static Map requireExactKeys(Map map, String... keys) {
        if (Intrinsics.areEqual(map.keySet(), ArraysKt.toSet(keys))) {
            return map;
        }
        return null;
    }

    /** Impacchetta tipo e valore in un unico long. */
    public static final long textUnitOf(long type, float value) {
        // The mask keeps a negative float's sign bits from spreading into the type in the high
        // word. For example, spFromInt(16) gives 0x0000000141800000: type 1L << 32 in the high
        // word and the bits of 16.0f in the low word.
        long packed = type | Float.floatToRawIntBits(value) & 0xffffffffL;
        n_2[] units = m_2.b;
        return packed;
    }

    public static LinkedHashSet union(Set set, Object[] elements) {
        // The given set's elements come first, and duplicates keep their first position.
        LinkedHashSet result = new LinkedHashSet<>(MapsKt.mapCapacity(set.size() + elements.length));
        result.addAll((Collection) set);
        result.addAll(ArraysKt.asList(elements));
        return result;
    }

    /** Somma a un offset in virgola mobile un offset intero; entrambi impacchettati in un long. */
    public static final long plusIntOffset(long offset, long intOffset) {
        // The high word holds x and the low word holds y. The float offset stores raw float bits,
        // while the int offset stores plain ints. For example, (1.5f, 2.0f) plus (3, -1) gives
        // (4.5f, 1.0f).
        float x = Float.intBitsToFloat((int) (offset >> 32)) + (int) (intOffset >> 32);
        float y = Float.intBitsToFloat((int) (offset & 0xffffffffL)) + (int) (intOffset & 0xffffffffL);
        return (long) Float.floatToRawIntBits(x) << 32 | Float.floatToRawIntBits(y) & 0xffffffffL;
    }

    public static void appendJsonString(String s, StringBuilder sb) {
        sb.append('"');
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '"')       sb.append("\\\"");
            else if (c == '\\') sb.append("\\\\");
            else if (c == '\b') sb.append("\\b");
            else if (c == '\f') sb.append("\\f");
            else if (c == '\n') sb.append("\\n");
            else if (c == '\r') sb.append("\\r");
            else if (c == '\t') sb.append("\\t");
            else if (c < 0x20) {
                sb.append("\\u00");
                sb.append("0123456789abcdef".charAt(c >> 4));
                sb.append("0123456789abcdef".charAt(c & 0xF));
            } else sb.append(c);
        }
        sb.append('"');
    }

    /**
     * Tutti i byte di un file.
     */
    public static byte[] readFileBytes(File file) throws IOException {
        FileInputStream fis = new FileInputStream(file);
        byte[] bytes;
        try {
            long sizeLong = file.length();
            // Sizes above Integer.MAX_VALUE cannot fit in one array.
            if (sizeLong > 2147483647L) {
                throw new OutOfMemoryError(
                        "File " + file + " is too big (" + sizeLong + " bytes) to fit in memory.");
            }
            int size = (int) sizeLong;
            bytes = new byte[size];
            int n = size;
            int i = 0;
            while (n > 0) {
                int k = fis.read(bytes, i, n);
                if (k < 0) {
                    break;
                }
                n -= k;
                i += k;
            }
            // Il file è più corto del previsto: si tronca il buffer.
            if (n > 0) {
                bytes = Arrays.copyOf(bytes, i);
            } else {
                // The file filled the expected length, but it may have grown since length() was
                // read, or length() may have reported 0. Any further bytes are read in 8 KiB
                // chunks and appended.
                int k = fis.read();
                if (k != -1) {
                    n4.a_2 extra = new n4.a_2(8193);
                    extra.write(k);
                    byte[] chunk = new byte[8192];
                    for (k = fis.read(chunk); k >= 0; k = fis.read(chunk)) {
                        extra.write(chunk, 0, k);
                    }
                    int total = extra.size() + size;
                    // A negative total means the int sum overflowed.
                    if (total < 0) {
                        throw new OutOfMemoryError("File " + file + " is too big to fit in memory.");
                    }
                    byte[] extraBytes = extra.a();
                    bytes = Arrays.copyOf(bytes, total);
                    ArraysKt.copyInto(extraBytes, bytes, size, 0, extra.size());
                }
            }
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                CloseableKt.closeFinally(fis, th);
            }
        }
        fis.close();
        return bytes;
    }

    /** Toglie {@code value} dai valori di {@code key}; la chiave sparisce se non ne restano. */
    public static final boolean removeValue(d0_2 map, Object key, Object value) {
        Object current = map.g(key);
        if (current == null) {
            return false;
        }
        if (current instanceof e0_2) {
            e0_2 set = (e0_2) current;
            boolean removed = set.k(value);
            if (removed && set.g()) {
                map.j(key);
            }
            return removed;
        }
        if (current.equals(value)) {
            map.j(key);
            return true;
        }
        return false;
    }

    /** Toglie {@code value} da tutte le chiavi, eliminando quelle rimaste vuote. */
    public static final void removeValueFromAll(d0_2 map, Object value) {
        long[] metadata = map.a;
        int lastGroup = metadata.length - 2;
        if (lastGroup >= 0) {
            int group = 0;
            while (true) {
                long word = metadata[group];
                // A group is skipped whole when every one of its eight control bytes has its high
                // bit set and its low bit clear, so no byte in it marks a live entry.
                if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
                    // Every group scans 8 slots except the last, which scans 7: for group <
                    // lastGroup, ~(group - lastGroup) is positive and >>> 31 gives 0; for group ==
                    // lastGroup it is ~0 = -1, giving 1.
                    int slots = 8 - (~(group - lastGroup) >>> 31);
                    for (int slot = 0; slot < slots; slot++) {
                        // A control byte below 128 marks a slot that holds an entry; the word is
                        // shifted 8 bits per slot so the low byte always belongs to the current
                        // slot.
                        if ((0xffL & word) < 128L) {
                            int index = (group << 3) + slot;
                            Object key = map.b[index];
                            Object current = map.c[index];
                            boolean empty;
                            if (current instanceof e0_2) {
                                e0_2 set = (e0_2) current;
                                set.k(value);
                                empty = set.g();
                            } else {
                                // A single value is matched by identity here, while removeValue
                                // matches with equals.
                                empty = current == value;
                            }
                            if (empty) {
                                map.k(index);
                            }
                        }
                        word >>= 8;
                    }
                    // Only the last group scans fewer than 8 slots, so this ends the walk.
                    if (slots != 8) {
                        return;
                    }
                }
                if (group == lastGroup) {
                    return;
                }
                group++;
            }
        }
    }

    public static final long roundOffset(long offset) {
        int x = Math.round(Float.intBitsToFloat((int) (offset >> 32)));
        // Float halves become int halves, and the low half is masked so a negative y does not
        // overwrite x. For example, (2.5f, -0.6f) gives 0x00000003FFFFFFFF, which is (3, -1).
        return Math.round(Float.intBitsToFloat((int) (offset & 0xffffffffL))) & 0xffffffffL | (long) x << 32;
    }

    public static Set<Object> singletonSet(Object element) {
        Set<Object> singleton = Collections.singleton(element);
        return singleton;
    }

    public static final t_2 stripBody(t_2 response) {
        s_2 builder = response.a();
        j5.v_2 body;
        builder.g = new b_2((body = response.j).c(), body.a());
        return builder.a();
    }

    public static String pointerIdToString(long value) {
        return "PointerId(value=" + value + ")";
    }

    public static void appendJsonValue(StringBuilder sb, Object v) {
        if (v == null) { sb.append("null"); return; }
        if (v instanceof Boolean) { sb.append(((Boolean) v) ? "true" : "false"); return; }
        if (v instanceof Integer) { sb.append(((Number) v).intValue()); return; }
        if (v instanceof Long) {
            Number number = (Number) v;
            // Longs are accepted only within ±(2^53 - 1), the range a double holds exactly.
            if (number.longValue() > 9007199254740991L || number.longValue() < -9007199254740991L) {
                // fail always throws, so the throw null after it never runs; it only ends the
                // branch for the compiler.
                fail("solo interi sicuri nel registro");
                throw null;
            }
            sb.append(number.longValue());
            return;
        }
        if (v instanceof Double) {
            Number number = (Number) v;
            // This rejects NaN and infinities. An integral double within ±(2^53 - 1) is then
            // written without a fraction, so 3.0 is written as 3.
            if (Math.abs(number.doubleValue()) <= Double.MAX_VALUE) {
                double floor = Math.floor(number.doubleValue());
                if (((Double) v).doubleValue() == floor && !(Math.abs(number.doubleValue()) > 9.007199254740991E15)) {
                    sb.append((long) number.doubleValue());
                    return;
                }
            }
            fail("solo interi sicuri nel registro");
            throw null;
        }
        // The shared counter starts at 0 in every branch that uses it, because the string branch
        // returns before the list and map branches.
        int i = 0;
        if (v instanceof String) {
            String s = (String) v;
            // A high surrogate must be directly followed by a low one, and a lone surrogate of
            // either kind fails.
            while (i < s.length()) {
                char ch = s.charAt(i);
                if (Character.isHighSurrogate(ch)) {
                    i++;
                    if (i < s.length() && Character.isLowSurrogate(s.charAt(i))) {
                        i++;
                        continue;
                    }
                } else if (!Character.isLowSurrogate(ch)) {
                    i++;
                    continue;
                }
                fail("surrogato isolato");
                throw null;
            }
            appendJsonString(s, sb);
            return;
        }
        if (v instanceof List) {
            sb.append('[');
            for (Object e : (Iterable) v) {
                int next = i + 1;
                if (i < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                if (i > 0) sb.append(',');
                appendJsonValue(sb, e);
                i = next;
            }
            sb.append(']');
            return;
        }
        // Only Boolean, Integer, Long, Double, String, List and Map are accepted; Float, Short and
        // other types fail.
        if (!(v instanceof Map)) {
            fail("tipo non serializzabile");
            throw null;
        }
        Map m = (Map) v;
        Iterable keys = (Iterable) m.keySet();
        ArrayList chiavi = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(keys, 10));
        for (Object k : keys) {
            String name;
            if (k instanceof String) {
                name = (String) k;
            } else {
                name = null;
            }
            if (name == null) {
                fail("chiave non stringa");
                throw null;
            }
            chiavi.add(name);
        }
        List sorted;
        // Keys are written in natural String order, so two maps with the same content give the
        // same text.
        if (chiavi.size() <= 1) {
            sorted = CollectionsKt.toList(chiavi);
        } else {
            Object[] array = chiavi.toArray(new Comparable[0]);
            Comparable[] comparables = (Comparable[]) array;
            if (comparables.length > 1) {
                Arrays.sort(comparables);
            }
            sorted = ArraysKt.asList(array);
        }
        // All keys are checked before the opening brace is written. Values are checked only while
        // they are written, so a bad value can leave the builder partly filled.
        for (String k : (List<String>) sorted) {
            int j = 0;
            while (j < k.length()) {
                char ch = k.charAt(j);
                if (Character.isHighSurrogate(ch)) {
                    j++;
                    if (j < k.length() && Character.isLowSurrogate(k.charAt(j))) {
                        j++;
                        continue;
                    }
                } else if (!Character.isLowSurrogate(ch)) {
                    j++;
                    continue;
                }
                fail("surrogato isolato");
                throw null;
            }
        }
        sb.append('{');
        for (Object e : sorted) {
            int next = i + 1;
            if (i < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            String k = (String) e;
            if (i > 0) sb.append(',');
            appendJsonString(k, sb);
            sb.append(':');
            appendJsonValue(sb, m.get(k));
            i = next;
        }
        sb.append('}');
    }

    public static final e_2 createDensity(Context context) {
        float fontScale = context.getResources().getConfiguration().fontScale;
        m2.a_2 converter;
        return new e_2(context.getResources().getDisplayMetrics().density, fontScale,
                (converter = m2.b_2.a(fontScale)) == null ? new l2.l_2(fontScale) : converter);
    }

    /** Default display's real size, rotation and density; null when there is no default display. */
    public static pairing.ScreenGeometry getDisplay(android.app.Application app) {
        android.hardware.display.DisplayManager dm = app.getSystemService(android.hardware.display.DisplayManager.class);
        android.view.Display display = dm != null ? dm.getDisplay(android.view.Display.DEFAULT_DISPLAY) : null;
        if (display == null) {
            return null;
        }
        android.util.DisplayMetrics metrics = new android.util.DisplayMetrics();
        display.getRealMetrics(metrics);
        return new pairing.ScreenGeometry(metrics.widthPixels, metrics.heightPixels, display.getRotation(), metrics.densityDpi);
    }

    public static void logFormatted(Logger logger, a_2 e, c_2 source,
                                    String label) {
        // The label is left-aligned and padded to 22 characters, and it is never cut. The line
        // appears only when FINE logging is enabled.
        logger.fine(""
                + source.b + " "
                + String.format("%-22s", Arrays.copyOf(new Object[]{label}, 1)) + ": " + e.a);
    }

    /** Il valore massimo (o minimo) fra le linee misurate; {@code fallback} se nessuna è misurata. */
    public static float maxAnyWins(z_2 se, boolean b, i_2[] codes, float fallback) {
        float max = Float.NaN;
        for (i_2 code : codes) {
            float v = se.d(code);
            // With b true the largest value wins, otherwise the smallest. While max is NaN, the
            // next value is taken as it is. Empty codes give fallback.
            if (Float.isNaN(max) || b == v > max) max = v;
        }
        if (Float.isNaN(max)) return fallback;
        return max;
    }

    /** Aggiunge {@code value} ai valori di {@code key}, passando a un insieme se ce n'è già uno diverso. */
    public static final void addValue(d0_2 map, Object key, Object value) {
        int index = map.f(key);
        boolean absent = index < 0;
        Object current;
        if (absent) {
            current = null;
        } else {
            current = map.c[index];
        }
        if (current != null) {
            if (current instanceof e0_2) {
                ((e0_2) current).a(value);
                value = current;
            } else if (current != value) {
                e0_2 set = new e0_2();
                set.a(current);
                set.a(value);
                value = set;
            } else {
                value = current;
            }
        }
        if (absent) {
            // A negative index means the key is absent, and its complement is the slot to fill.
            int slot = ~index;
            map.b[slot] = key;
            map.c[slot] = value;
            return;
        }
        map.c[index] = value;
    }

    public static void fail(String motivo) { throw new PairingException(motivo); }

    public static final void checkElementIndex(int index, int size) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("index: " + index + ", size: " + size);
        }
    }

    public static final void checkPositionIndex(int index, int size) {
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException("index: " + index + ", size: " + size);
        }
    }

    public static final void checkRangeIndexes(int fromIndex, int toIndex, int size) {
        // Bounds are checked before order, so fromIndex 5, toIndex 3, size 2 throws
        // IndexOutOfBoundsException, not IllegalArgumentException.
        if (fromIndex < 0 || toIndex > size) {
            throw new IndexOutOfBoundsException("fromIndex: " + fromIndex + ", toIndex: " + toIndex + ", size: " + size);
        }
        if (fromIndex > toIndex) {
            throw new IllegalArgumentException("fromIndex: " + fromIndex + " > toIndex: " + toIndex);
        }
    }

    /** Confronto in cui null precede ogni valore. */
    public static int compareNullable(Comparable first, Comparable second) {
        // Two nulls compare equal here.
        if (first == second) {
            return 0;
        }
        if (first == null) {
            return -1;
        }
        if (second == null) {
            return 1;
        }
        return first.compareTo(second);
    }

    public static d0_2 newMap() {
        long[] group = k0_2.a;
        return new d0_2();
    }

    /** Il valore se è un Double finito compreso fra 0 e 1, altrimenti null. */
    public static Double toUnitDouble(Object o) {
        if (o instanceof Double) {
            Number number = (Number) o;
            // The abs check rejects NaN and infinities. Both 0 and 1 are accepted.
            if (Math.abs(number.doubleValue()) <= Double.MAX_VALUE && number.doubleValue() >= 0.0
                    && number.doubleValue() <= 1.0) {
                return (Double) o;
            }
        }
        return null;
    }

    public static final void checkToIndex(int toIndex, int size) {
        if (toIndex > size) {
            throw new IndexOutOfBoundsException("toIndex (" + toIndex + ") is greater than size (" + size + ").");
        }
    }

    public static ViewModel newViewModel(Class modelClass) {
        try {
            Constructor constructor;
            try {
                // Only a public no-argument constructor is accepted; any other shape gets a
                // RuntimeException.
                constructor = modelClass.getDeclaredConstructor();
            } catch (NoSuchMethodException e) {
                throw new RuntimeException("Cannot create an instance of " + modelClass, e);
            }
            if (!Modifier.isPublic(constructor.getModifiers())) {
                throw new RuntimeException("Cannot create an instance of " + modelClass);
            }
            try {
                Object instance = constructor.newInstance();
                return (ViewModel) instance;
            } catch (InstantiationException e) {
                throw new RuntimeException("Cannot create an instance of " + modelClass, e);
            } catch (IllegalAccessException e) {
                throw new RuntimeException("Cannot create an instance of " + modelClass, e);
            }
        } catch (Throwable thrown) {
            // Any throwable is rethrown unchanged, including checked ones from newInstance, such
            // as InvocationTargetException, which the inner catches do not handle. A class that is
            // not a ViewModel fails at the cast.
            throw sneakyThrow(thrown);
        }
    }

    public static final boolean pointerIdEquals(long first, long second) {
        return first == second;
    }

    /** Durata in nanosecondi, arrotondata e allineata a destra su sei caratteri. */
    public static final String formatDuration(long nanos) {
        // Each value is rounded half away from zero. Half a unit is subtracted for negatives
        // because integer division truncates toward zero. The limits sit at 999500, so a value
        // that would round to 1000 µs is shown as 1 ms. For example, 1499999 ns gives "  1 ms".
        // The seconds suffix carries a trailing space so all units are two characters wide.
        return String.format("%6s",
                Arrays.copyOf(new Object[]{nanos <= -999500000L ? (nanos - 500000000) / 1000000000 + " s "
                : nanos <= -999500L ? (nanos - 500000) / 1000000 + " ms"
                : nanos <= 0L ? (nanos - 500) / 1000 + " \u00b5s"
                : nanos < 999500L ? (nanos + 500) / 1000 + " \u00b5s"
                : nanos < 999500000L ? (nanos + 500000) / 1000000 + " ms" : (nanos + 500000000) / 1000000000 + " s "}, 1));
    }

    public static o_2 parseMediaType(String s) {
        h_2 match = o_2.b.a(0, s);
        if (match == null) {
            throw new IllegalArgumentException("No subtype found for: \"" + s + "\"");
        }
        String typeGroup = (String) ((x_2) match.p()).get(1);
        Locale locale = Locale.ROOT;
        // Locale.ROOT keeps lowercasing independent of the device locale.
        String type = typeGroup.toLowerCase(locale);
        String subtype = ((String) ((x_2) match.p()).get(2)).toLowerCase(locale);
        ArrayList parameters = new ArrayList<>();
        Matcher matcher = (Matcher) match.e;
        int end = RangesKt.until(matcher.start(), matcher.end()).getLast();
        int start;
        while (true) {
            start = end + 1;
            if (start >= s.length()) {
                return new o_2(s, type, subtype, (String[]) parameters.toArray(new String[0]));
            }
            h_2 parameterMatch = o_2.c.a(start, s);
            if (parameterMatch == null) {
                break;
            }
            Matcher parameterMatcher = (Matcher) parameterMatch.e;
            k0.j_2 groups = (k0.j_2) parameterMatch.f;
            y4.c_2 nameGroup = groups.b(1);
            String value = null;
            String name;
            if (nameGroup != null) {
                name = nameGroup.a;
            } else {
                name = null;
            }
            // A parameter match with no name is skipped without being recorded.
            if (name == null) {
                end = RangesKt.until(parameterMatcher.start(), parameterMatcher.end()).getLast();
                continue;
            }
            y4.c_2 valueGroup = groups.b(2);
            if (valueGroup != null) {
                value = valueGroup.a;
            }
            // When there is no plain value, the quoted group is used. Parameters are stored as
            // alternating name and value, and names keep their case.
            if (value == null) {
                y4.c_2 quotedGroup = groups.b(3);
                value = quotedGroup.a;
            } else if (value.length() > 0 && CharsKt.equals(value.charAt(0), '\'', false) && value.length() > 0
                    && CharsKt.equals(value.charAt(StringsKt.getLastIndex(value)), '\'', false) && value.length() > 2) {
                // valore tra apici singoli: si tolgono gli apici
                value = value.substring(1, value.length() - 1);
            }
            // A value strictly longer than two characters that is wrapped in single quotes loses
            // them, so 'abc' becomes abc; '' is kept as it is.
            parameters.add(name);
            parameters.add(value);
            end = RangesKt.until(parameterMatcher.start(), parameterMatcher.end()).getLast();
        }
        StringBuilder builder = new StringBuilder("Parameter is not formatted correctly: \"");
        // Text that no parameter pattern matches makes the whole parse fail, and the message
        // quotes the unmatched rest.
        String rest = s.substring(start);
        String message = builder.append(rest).append("\" for: \"").append(s).append('"').toString();
        throw new IllegalArgumentException(message.toString());
    }

    /** Stile del carattere: 0 normale, 1 grassetto, 2 corsivo, 3 grassetto corsivo. */
    public static int exclusiveFeatureFlags(k_2 a, int b) {
        k_2 bold = k_2.e;
        boolean aEst = Intrinsics.compare(a.d, bold.d) >= 0;
        boolean bEst = b == 1;
        if (bEst && aEst) {
            return 3;
        }
        if (aEst) {
            return 1;
        }
        if (bEst) {
            return 2;
        }
        return 0;
    }

    /** Spostamento a sinistra di una riga LTR troncata con ellissi che sborda a sinistra. */
    public static final float ellipsisStartOffset(Layout layout, int line, Paint paint) {
        float lineLeft = layout.getLineLeft(line);
        ThreadLocal threadLocal = b2.n_2.a;
        // This applies only to left-to-right lines that are ellipsized and start left of 0. For
        // example, width 100, lineLeft -20, text up to the ellipsis 70 and ellipsis 10 give 20 +
        // 20 = 40. Centered, the padding is 10, giving 30.
        if (layout.getEllipsisCount(line) > 0 && layout.getParagraphDirection(line) == 1 && lineLeft < 0.0F) {
            int lineStart = layout.getLineStart(line);
            float visibleWidth = layout.getPrimaryHorizontal(layout.getEllipsisStart(line) + lineStart) - lineLeft;
            float ellipsizedWidth = paint.measureText("\u2026") + visibleWidth;
            Layout.Alignment paragraphAlignment = layout.getParagraphAlignment(line);
            float abs;
            float padding;
            if (paragraphAlignment == Layout.Alignment.ALIGN_CENTER) {
                abs = Math.abs(lineLeft);
                padding = (layout.getWidth() - ellipsizedWidth) / 2.0F;
            } else {
                abs = Math.abs(lineLeft);
                padding = layout.getWidth() - ellipsizedWidth;
            }
            return padding + abs;
        }
        return 0.0F;
    }

    /** Spostamento a destra di una riga RTL troncata con ellissi che sborda a destra. */
    public static final float ellipsisEndOffset(Layout layout, int line, Paint paint) {
        ThreadLocal threadLocal = b2.n_2.a;
        if (layout.getEllipsisCount(line) > 0) {
            int paragraphDirection = layout.getParagraphDirection(line);
            // This applies only to right-to-left lines that are ellipsized and end past the width.
            // For example, width 100, lineRight 120, ellipsis start at 50 and ellipsis 10 give -20
            // - 20 = -40. Centered, the result is -30.
            if (paragraphDirection == -1 && layout.getWidth() < layout.getLineRight(line)) {
                int lineStart = layout.getLineStart(line);
                float primaryHorizontal = layout.getPrimaryHorizontal(layout.getEllipsisStart(line) + lineStart);
                float visibleWidth = layout.getLineRight(line) - primaryHorizontal;
                float ellipsizedWidth = paint.measureText("\u2026") + visibleWidth;
                Layout.Alignment paragraphAlignment = layout.getParagraphAlignment(line);
                float overflow;
                float padding;
                if (paragraphAlignment == Layout.Alignment.ALIGN_CENTER) {
                    overflow = layout.getWidth() - layout.getLineRight(line);
                    padding = (layout.getWidth() - ellipsizedWidth) / 2.0F;
                } else {
                    overflow = layout.getWidth() - layout.getLineRight(line);
                    padding = layout.getWidth() - ellipsizedWidth;
                }
                return overflow - padding;
            }
        }
        return 0.0F;
    }

    /** L'insieme di emoji coerenti del sistema, o vuoto se non disponibile o non valido. */
    public static Set emojiConsistencySet() {
        try {
            // The lookup is reflective, so it works where the class does not exist; any failure
            // gives the empty set.
            Object result = Class.forName("android.text.EmojiConsistency").getMethod("getEmojiConsistencySet")
                    .invoke(null);
            if (result == null) {
                return Collections.EMPTY_SET;
            }
            Set set = (Set) result;
            Iterator iterator = set.iterator();
            do {
                if (!iterator.hasNext()) {
                    return set;
                }
            } while (iterator.next() instanceof int[]);
            set = Collections.EMPTY_SET;
            return set;
        } catch (Throwable e) {
            return Collections.EMPTY_SET;
        }
    }

    /** Il genitore della vista o, se manca, quello registrato nel tag dedicato. */
    public static final ViewParent parentOrDisjoint(View view) {
        ViewParent parent = view.getParent();
        if (parent != null) {
            return parent;
        }
        Object tag = view.getTag(R.id.view_tree_disjoint_parent);
        if (tag instanceof ViewParent) {
            return (ViewParent) tag;
        }
        return null;
    }

    public static final long spFromDouble(double value) {
        return textUnitOf(4294967296L, (float) value);
    }

    public static final long spFromInt(int value) {
        return textUnitOf(4294967296L, value);
    }

    /** 2 per la pressione, 1 per il rilascio, 0 altrimenti. */
    public static final int keyEventType(KeyEvent event) {
        int action = event.getAction();
        // 0 is ACTION_DOWN and 1 is ACTION_UP; ACTION_MULTIPLE and other actions give 0.
        if (action != 0) {
            if (action != 1) {
                return 0;
            }
            return 1;
        }
        return 2;
    }

    public static Long toLongInRange(Object v, long lo, long hi) {
        if (v instanceof Double) {
            Number number = (Number) v;
            if (Math.abs(number.doubleValue()) <= Double.MAX_VALUE) {
                double floor = Math.floor(number.doubleValue());
                // Only Doubles are converted; Integer or Long give null. The limits are inclusive,
                // so 2.0 in [0, 5] gives 2 and 2.5 gives null.
                if (((Double) v).doubleValue() == floor && !(number.doubleValue() < lo) && !(number.doubleValue() > hi)) {
                    return (long) number.doubleValue();
                }
            }
        }
        return null;
    }

    public static c4.d_2 unsafeLazy(p4.a_2 initializer) {
        c4.m_2 lazy = new c4.m_2();
        lazy.d = initializer;
        lazy.e = c4.k_2.a;
        return lazy;
    }

        @Override public void onCreateSuccess(SessionDescription sd) {}

    @Override public void onSetSuccess() {}

    @Override public void onCreateFailure(String s) {}

    @Override public void onSetFailure(String s) {}

    // Rilancia qualunque eccezione senza doverla dichiarare.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
