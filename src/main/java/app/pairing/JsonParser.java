package app.pairing;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Strict RFC 8259 parser: objects become LinkedHashMap, arrays ArrayList, numbers Double, plus
 * String, Boolean and null. The whole input must be one value; duplicate keys, non-finite numbers
 * and nesting deeper than 32 levels are refused. Every refusal is a ProtocolError.
 */
public final class JsonParser {
    private static final int MAX_DEPTH = 32;
    private final String s;
    private int pos;

    private JsonParser(String s) {
        this.s = s;
    }

    public static Serializable parse(String text) {
        if (text == null) throw new ProtocolError("testo nullo");
        JsonParser p = new JsonParser(text);
        Serializable value = p.value(0);
        p.skipSpace();
        if (p.pos != text.length()) throw p.error();
        return value;
    }

    private ProtocolError error() {
        return new ProtocolError("JSON non valido alla posizione " + pos);
    }

    private void skipSpace() {
        while (pos < s.length()) {
            char c = s.charAt(pos);
            if (c != ' ' && c != '\t' && c != '\n' && c != '\r') return;
            pos++;
        }
    }

    private char peek() {
        if (pos >= s.length()) throw error();
        return s.charAt(pos);
    }

    private void literal(String word) {
        if (!s.startsWith(word, pos)) throw error();
        pos += word.length();
    }

    private Serializable value(int depth) {
        if (depth > MAX_DEPTH) throw error();
        skipSpace();
        char c = peek();
        switch (c) {
            case '{': return object(depth);
            case '[': return array(depth);
            case '"': return string();
            case 't': literal("true"); return Boolean.TRUE;
            case 'f': literal("false"); return Boolean.FALSE;
            case 'n': literal("null"); return null;
            default: return number();
        }
    }

    private LinkedHashMap<String, Object> object(int depth) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        pos++;
        skipSpace();
        if (peek() == '}') { pos++; return map; }
        while (true) {
            skipSpace();
            if (peek() != '"') throw error();
            String key = string();
            skipSpace();
            if (peek() != ':') throw error();
            pos++;
            Object v = value(depth + 1);
            if (map.containsKey(key)) throw error();
            map.put(key, v);
            skipSpace();
            char c = peek();
            pos++;
            if (c == '}') return map;
            if (c != ',') throw error();
        }
    }

    private ArrayList<Object> array(int depth) {
        ArrayList<Object> list = new ArrayList<>();
        pos++;
        skipSpace();
        if (peek() == ']') { pos++; return list; }
        while (true) {
            list.add(value(depth + 1));
            skipSpace();
            char c = peek();
            pos++;
            if (c == ']') return list;
            if (c != ',') throw error();
        }
    }

    private String string() {
        pos++;
        StringBuilder sb = new StringBuilder();
        while (true) {
            char c = peek();
            pos++;
            if (c == '"') return sb.toString();
            if (c < 0x20) throw error();
            if (c != '\\') { sb.append(c); continue; }
            char e = peek();
            pos++;
            switch (e) {
                case '"': case '\\': case '/': sb.append(e); break;
                case 'b': sb.append('\b'); break;
                case 'f': sb.append('\f'); break;
                case 'n': sb.append('\n'); break;
                case 'r': sb.append('\r'); break;
                case 't': sb.append('\t'); break;
                case 'u':
                    if (pos + 4 > s.length()) throw error();
                    int code = 0;
                    for (int i = 0; i < 4; i++) {
                        char h = s.charAt(pos++);
                        int d = h < 128 ? Character.digit(h, 16) : -1;
                        if (d < 0) throw error();
                        code = code * 16 + d;
                    }
                    sb.append((char) code);
                    break;
                default: throw error();
            }
        }
    }

    private Double number() {
        int start = pos;
        if (pos < s.length() && s.charAt(pos) == '-') pos++;
        if (pos < s.length() && s.charAt(pos) == '0') pos++;
        else if (digits() == 0) throw error();
        if (pos < s.length() && s.charAt(pos) == '.') { pos++; if (digits() == 0) throw error(); }
        if (pos < s.length() && (s.charAt(pos) == 'e' || s.charAt(pos) == 'E')) {
            pos++;
            if (pos < s.length() && (s.charAt(pos) == '+' || s.charAt(pos) == '-')) pos++;
            if (digits() == 0) throw error();
        }
        double d = Double.parseDouble(s.substring(start, pos));
        if (Double.isInfinite(d)) throw error();
        return d;
    }

    private int digits() {
        int n = 0;
        while (pos < s.length() && s.charAt(pos) >= '0' && s.charAt(pos) <= '9') { pos++; n++; }
        return n;
    }
}
