// Stand-in for the DDS middleware API: text forms of DynamicData (plain text, JSON, XML) and JSON reading.
package com.lornevex.dds.dynamicdata;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.lornevex.dds.infrastructure.RETCODE_ERROR;
import com.lornevex.dds.topic.PrintFormatKind;
import com.lornevex.dds.typecode.TCKind;
import com.lornevex.dds.typecode.TypeCode;

final class DynamicDataText {
    private DynamicDataText() {
    }

    static String indent(String text, int level) {
        if (level <= 0) {
            return text;
        }
        String pad = "   ".repeat(level);
        return pad + text.replace("\n", "\n" + pad);
    }

    static String print(Store s, PrintFormatKind kind, boolean pretty) {
        StringBuilder sb = new StringBuilder();
        if (kind == PrintFormatKind.JSON_PRINT_FORMAT) {
            json(sb, s.type, s, pretty, 0);
        } else if (kind == PrintFormatKind.XML_PRINT_FORMAT) {
            TypeCode r = s.resolved();
            String tag = r != null && r.kind() != TCKind.TK_SEQUENCE && r.kind() != TCKind.TK_ARRAY ? r.name() : "data";
            xml(sb, tag, s.type, s, pretty, 0);
        } else {
            text(sb, s.type, s, 0);
        }
        return sb.toString();
    }

    private static String enumName(TypeCode r, Object v) {
        int o = Members.num(v).intValue();
        for (int i = 0; i < r.member_count(); i++) {
            if (r.member_ordinal(i) == o) {
                return r.member_name(i);
            }
        }
        return Integer.toString(o);
    }

    private static String scalar(TypeCode r, Object v) {
        if (r.kind() == TCKind.TK_ENUM) {
            return enumName(r, v);
        }
        if (r.kind() == TCKind.TK_ULONG) {
            return Long.toString(Members.num(v).intValue() & 0xFFFFFFFFL);
        }
        if (r.kind() == TCKind.TK_USHORT) {
            return Integer.toString(Members.num(v).shortValue() & 0xFFFF);
        }
        if (r.kind() == TCKind.TK_OCTET) {
            return Integer.toString(Members.num(v).byteValue() & 0xFF);
        }
        if (r.kind() == TCKind.TK_ULONGLONG) {
            return Long.toUnsignedString(Members.num(v).longValue());
        }
        return String.valueOf(v);
    }

    /** The members present in a struct/union store, in declaration order, with their values. */
    private static List<Object[]> entries(TypeCode r, Store s) {
        List<Object[]> out = new ArrayList<>();
        if (r.kind() == TCKind.TK_UNION) {
            Members.Desc d = Members.selected(r, s.disc);
            if (d != null) {
                Object v = s.values.get(d.id);
                out.add(new Object[] {d.name, d.type, v != null ? v : Members.defaultValue(d.type)});
            }
            return out;
        }
        for (Members.Desc d : Members.of(r)) {
            Object v = s.values.get(d.id);
            if (v == null && d.optional) {
                continue;
            }
            out.add(new Object[] {d.name, d.type, v != null ? v : Members.defaultValue(d.type)});
        }
        return out;
    }

    private static void text(StringBuilder sb, TypeCode t, Object v, int level) {
        TypeCode r = TypeCode.resolve(t);
        if (r.kind() == TCKind.TK_SEQUENCE || r.kind() == TCKind.TK_ARRAY) {
            List<Object> l = ((Store) v).elements();
            for (int i = 0; i < l.size(); i++) {
                textMember(sb, "[" + i + "]", r.content_type(), l.get(i), level);
            }
            return;
        }
        for (Object[] e : entries(r, (Store) v)) {
            textMember(sb, (String) e[0], (TypeCode) e[1], e[2], level);
        }
    }

    private static void textMember(StringBuilder sb, String name, TypeCode t, Object v, int level) {
        sb.append("   ".repeat(level)).append(name).append(':');
        if (v instanceof Store) {
            sb.append('\n');
            text(sb, t, v, level + 1);
        } else {
            sb.append(' ').append(scalar(TypeCode.resolve(t), v)).append('\n');
        }
    }

    private static void nl(StringBuilder sb, boolean pretty, int level) {
        if (pretty) {
            sb.append('\n').append("    ".repeat(level));
        }
    }

    static String quote(String s) {
        StringBuilder sb = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            switch (c) {
                case '"': sb.append("\\\""); break;
                case '\\': sb.append("\\\\"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                default:
                    if (c < 0x20) {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
            }
        }
        return sb.append('"').toString();
    }

    private static void json(StringBuilder sb, TypeCode t, Object v, boolean pretty, int level) {
        TypeCode r = TypeCode.resolve(t);
        switch (r.kind()) {
            case TK_SEQUENCE:
            case TK_ARRAY: {
                List<Object> l = ((Store) v).elements();
                sb.append('[');
                for (int i = 0; i < l.size(); i++) {
                    if (i > 0) {
                        sb.append(pretty ? ", " : ",");
                    }
                    json(sb, r.content_type(), l.get(i), pretty, level + 1);
                }
                sb.append(']');
                return;
            }
            case TK_STRUCT: case TK_UNION: case TK_VALUE: case TK_SPARSE: {
                List<Object[]> es = entries(r, (Store) v);
                sb.append('{');
                for (int i = 0; i < es.size(); i++) {
                    nl(sb, pretty, level + 1);
                    sb.append(quote((String) es.get(i)[0])).append(pretty ? ": " : ":");
                    json(sb, (TypeCode) es.get(i)[1], es.get(i)[2], pretty, level + 1);
                    if (i + 1 < es.size()) {
                        sb.append(',');
                    }
                }
                nl(sb, pretty, level);
                sb.append('}');
                return;
            }
            case TK_STRING: case TK_WSTRING: case TK_CHAR: case TK_WCHAR: case TK_ENUM:
                sb.append(quote(scalar(r, v)));
                return;
            default:
                sb.append(scalar(r, v));
        }
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static void xml(StringBuilder sb, String tag, TypeCode t, Object v, boolean pretty, int level) {
        TypeCode r = TypeCode.resolve(t);
        if (level > 0) {
            nl(sb, pretty, level);
        }
        sb.append('<').append(tag).append('>');
        if (r.kind() == TCKind.TK_SEQUENCE || r.kind() == TCKind.TK_ARRAY) {
            for (Object e : ((Store) v).elements()) {
                xml(sb, "item", r.content_type(), e, pretty, level + 1);
            }
            nl(sb, pretty, level);
        } else if (v instanceof Store st) {
            for (Object[] e : entries(r, st)) {
                xml(sb, (String) e[0], (TypeCode) e[1], e[2], pretty, level + 1);
            }
            nl(sb, pretty, level);
        } else {
            sb.append(esc(scalar(r, v)));
        }
        sb.append("</").append(tag).append('>');
    }

    // ------------------------------------------------------------------ JSON reading

    static void parseJson(Store s, String json) {
        Object tree = new JsonReader(json).value();
        s.assign((Store) fromJson(s.type, tree));
    }

    @SuppressWarnings("unchecked")
    private static Object fromJson(TypeCode t, Object j) {
        TypeCode r = TypeCode.resolve(t);
        switch (r.kind()) {
            case TK_SEQUENCE:
            case TK_ARRAY: {
                Store st = new Store(t);
                List<Object> l = (List<Object>) j;
                for (int i = 0; i < l.size(); i++) {
                    st.values.put(i, fromJson(r.content_type(), l.get(i)));
                }
                if (r.kind() == TCKind.TK_SEQUENCE) {
                    st.length = l.size();
                }
                return st;
            }
            case TK_STRUCT: case TK_UNION: case TK_VALUE: case TK_SPARSE: {
                Store st = new Store(t);
                List<Members.Desc> ms = Members.of(r);
                for (Map.Entry<String, Object> e : ((Map<String, Object>) j).entrySet()) {
                    Members.Desc d = Members.byName(ms, e.getKey());
                    if (d == null) {
                        continue;
                    }
                    if (r.kind() == TCKind.TK_UNION) {
                        st.values.clear();
                        st.disc = Members.labelFor(r, d);
                    }
                    st.values.put(d.id, fromJson(d.type, e.getValue()));
                }
                return st;
            }
            case TK_ENUM:
                if (j instanceof String name) {
                    for (int i = 0; i < r.member_count(); i++) {
                        if (r.member_name(i).equals(name)) {
                            return r.member_ordinal(i);
                        }
                    }
                    throw new RETCODE_ERROR("no enumerator " + name + " in " + r.name());
                }
                return Members.num(j).intValue();
            case TK_STRING: case TK_WSTRING:
                return String.valueOf(j);
            case TK_CHAR: case TK_WCHAR:
                return j instanceof String c && !c.isEmpty() ? c.charAt(0) : Members.coerce(r.kind(), j);
            default:
                return Members.coerce(r.kind(), j instanceof String str ? Double.valueOf(str) : j);
        }
    }

    /** A small JSON reader producing maps, lists, strings, numbers, booleans and null. */
    private static final class JsonReader {
        private final String s;
        private int p;

        JsonReader(String s) {
            this.s = s;
        }

        private void ws() {
            while (p < s.length() && Character.isWhitespace(s.charAt(p))) {
                p++;
            }
        }

        private RETCODE_ERROR err(String what) {
            return new RETCODE_ERROR("bad JSON at " + p + ": " + what);
        }

        Object value() {
            ws();
            if (p >= s.length()) {
                throw err("unexpected end");
            }
            char c = s.charAt(p);
            if (c == '{') {
                Map<String, Object> m = new LinkedHashMap<>();
                p++;
                ws();
                if (s.charAt(p) == '}') {
                    p++;
                    return m;
                }
                while (true) {
                    ws();
                    String k = string();
                    ws();
                    if (s.charAt(p++) != ':') {
                        throw err("':' expected");
                    }
                    m.put(k, value());
                    ws();
                    char n = s.charAt(p++);
                    if (n == '}') {
                        return m;
                    }
                    if (n != ',') {
                        throw err("',' expected");
                    }
                }
            }
            if (c == '[') {
                List<Object> l = new ArrayList<>();
                p++;
                ws();
                if (s.charAt(p) == ']') {
                    p++;
                    return l;
                }
                while (true) {
                    l.add(value());
                    ws();
                    char n = s.charAt(p++);
                    if (n == ']') {
                        return l;
                    }
                    if (n != ',') {
                        throw err("',' expected");
                    }
                }
            }
            if (c == '"') {
                return string();
            }
            if (s.startsWith("true", p)) {
                p += 4;
                return Boolean.TRUE;
            }
            if (s.startsWith("false", p)) {
                p += 5;
                return Boolean.FALSE;
            }
            if (s.startsWith("null", p)) {
                p += 4;
                return null;
            }
            int st = p;
            while (p < s.length() && "+-0123456789.eE".indexOf(s.charAt(p)) >= 0) {
                p++;
            }
            String num = s.substring(st, p);
            if (num.isEmpty()) {
                throw err("value expected");
            }
            if (num.contains(".") || num.contains("e") || num.contains("E")) {
                return Double.valueOf(num);
            }
            return new java.math.BigInteger(num).longValue();
        }

        private String string() {
            if (s.charAt(p) != '"') {
                throw err("string expected");
            }
            p++;
            StringBuilder sb = new StringBuilder();
            while (s.charAt(p) != '"') {
                char c = s.charAt(p++);
                if (c == '\\') {
                    char e = s.charAt(p++);
                    switch (e) {
                        case 'n': sb.append('\n'); break;
                        case 't': sb.append('\t'); break;
                        case 'r': sb.append('\r'); break;
                        case 'b': sb.append('\b'); break;
                        case 'f': sb.append('\f'); break;
                        case 'u': sb.append((char) Integer.parseInt(s.substring(p, p + 4), 16)); p += 4; break;
                        default: sb.append(e);
                    }
                } else {
                    sb.append(c);
                }
            }
            p++;
            return sb.toString();
        }
    }
}
