package app.pairing;

import app.util.AppUtils;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Reads the fields of one decoded JSON object with the checks of PeerResources' message reader:
 * required keys present, no key outside required and optional, typed reads with ranges. Every
 * failure is a MalformedMessageException.
 */
public final class FieldReader {
    public final Map<?, ?> map;

    public FieldReader(Map<?, ?> map, Set<String> required, Set<String> optional) {
        if (!map.keySet().containsAll(required)) throw new MalformedMessageException();
        for (Object key : map.keySet()) {
            if (!required.contains(key) && !optional.contains(key)) throw new MalformedMessageException();
        }
        this.map = map;
    }

    public static <T> T missingField() {
        throw new MalformedMessageException();
    }

    /** A JSON number (Double) that is integral and within [min, max]. */
    public static long readLong(Object value, long min, long max) {
        Long v = AppUtils.toLongInRange(value, min, max);
        if (v == null) throw new MalformedMessageException();
        return v;
    }

    /** An optional field counts as absent when missing or JSON null. */
    public boolean has(String key) {
        return map.get(key) != null;
    }

    public FieldReader getObject(String key, Set<String> required, Set<String> optional) {
        Object v = map.get(key);
        if (!(v instanceof Map)) return missingField();
        return new FieldReader((Map<?, ?>) v, required, optional);
    }

    public long getLong(long min, String key, long max) {
        return readLong(map.get(key), min, max);
    }

    /** A list of 1 to maxSize elements. */
    public List<?> getList(int maxSize, String key) {
        Object v = map.get(key);
        if (!(v instanceof List)) return missingField();
        List<?> list = (List<?>) v;
        if (list.isEmpty() || list.size() > maxSize) throw new MalformedMessageException();
        return list;
    }

    public String getStringInRange(int maxLength, int minLength, String key) {
        Object v = map.get(key);
        if (!(v instanceof String)) throw new MalformedMessageException();
        String s = (String) v;
        if (s.length() < minLength || s.length() > maxLength) throw new MalformedMessageException();
        return s;
    }

    /** Canonical unpadded base64url of exactly length bytes. */
    public String getCheckedString(int length, String key) {
        String s = getStringInRange(Integer.MAX_VALUE, 0, key);
        if (!Formats.isWellFormed(length, s)) throw new MalformedMessageException();
        return s;
    }

    public String getDeviceId() {
        String s = getStringInRange(Integer.MAX_VALUE, 0, "deviceId");
        if (!Formats.deviceIdPattern.b(s)) throw new MalformedMessageException();
        return s;
    }

    public String getValidString(String key) {
        String s = getStringInRange(Integer.MAX_VALUE, 0, key);
        if (!Formats.valuePattern.b(s)) throw new MalformedMessageException();
        return s;
    }

    /** A string matching ProtocolCodec.SAFE_ID_PATTERN (codes and reasons). */
    public String getSafeId(String key) {
        String s = getStringInRange(64, 1, key);
        if (!ProtocolCodec.SAFE_ID_PATTERN.b(s)) throw new MalformedMessageException();
        return s;
    }
}
