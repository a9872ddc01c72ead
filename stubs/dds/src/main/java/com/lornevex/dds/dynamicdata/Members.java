// Stand-in for the DDS middleware API: member lookup and value conversion helpers for DynamicData.
package com.lornevex.dds.dynamicdata;

import java.util.ArrayList;
import java.util.List;

import com.lornevex.dds.typecode.TCKind;
import com.lornevex.dds.typecode.TypeCode;

final class Members {
    /** One member of a struct/value/union as DynamicData sees it (base members included). */
    static final class Desc {
        String name;
        int id;
        TypeCode type;
        boolean optional;
        boolean key;
        int index;
        int[] labels = new int[0];
    }

    private Members() {
    }

    static List<Desc> of(TypeCode tc) {
        List<Desc> out = new ArrayList<>();
        TypeCode r = TypeCode.resolve(tc);
        if (r == null) {
            return out;
        }
        TCKind k = r.kind();
        if (k == TCKind.TK_VALUE || k == TCKind.TK_SPARSE) {
            TypeCode base = r.concrete_base_type();
            if (base != null && base.kind() != TCKind.TK_NULL) {
                out.addAll(of(base));
            }
        }
        if (k != TCKind.TK_STRUCT && k != TCKind.TK_VALUE && k != TCKind.TK_SPARSE && k != TCKind.TK_UNION) {
            return out;
        }
        for (int i = 0; i < r.member_count(); i++) {
            Desc d = new Desc();
            d.name = r.member_name(i);
            d.id = r.member_id(i);
            d.type = r.member_type(i);
            d.optional = !r.is_member_required(i);
            d.key = r.is_member_key(i);
            d.index = out.size();
            if (k == TCKind.TK_UNION) {
                d.labels = new int[r.member_label_count(i)];
                for (int j = 0; j < d.labels.length; j++) {
                    d.labels[j] = r.member_label(i, j);
                }
            }
            out.add(d);
        }
        return out;
    }

    static Desc byName(List<Desc> l, String name) {
        for (Desc d : l) {
            if (d.name.equals(name)) {
                return d;
            }
        }
        return null;
    }

    static Desc byId(List<Desc> l, int id) {
        for (Desc d : l) {
            if (d.id == id) {
                return d;
            }
        }
        return null;
    }

    /** The union member a discriminator value selects (the default member if no label matches). */
    static Desc selected(TypeCode union, int disc) {
        List<Desc> l = of(union);
        for (Desc d : l) {
            for (int lab : d.labels) {
                if (lab == disc) {
                    return d;
                }
            }
        }
        int def = union.default_index();
        return def >= 0 && def < l.size() ? l.get(def) : null;
    }

    /** A discriminator value that selects the given union member. */
    static int labelFor(TypeCode union, Desc d) {
        if (d.labels.length > 0) {
            return d.labels[0];
        }
        for (int v = 0; v < 100000; v++) {
            Desc s = selected(union, v);
            if (s != null && s.id == d.id) {
                return v;
            }
        }
        return 0;
    }

    static int defaultLabel(TypeCode union) {
        List<Desc> l = of(union);
        if (l.isEmpty()) {
            return 0;
        }
        int def = union.default_index();
        return labelFor(union, def >= 0 && def < l.size() ? l.get(def) : l.get(0));
    }

    static boolean isComplex(TypeCode tc) {
        TypeCode r = TypeCode.resolve(tc);
        switch (r.kind()) {
            case TK_STRUCT: case TK_UNION: case TK_VALUE: case TK_SPARSE: case TK_SEQUENCE: case TK_ARRAY:
                return true;
            default:
                return false;
        }
    }

    static Object defaultValue(TypeCode tc) {
        TypeCode r = TypeCode.resolve(tc);
        if (isComplex(r)) {
            return new Store(tc);
        }
        switch (r.kind()) {
            case TK_ENUM:
                return r.member_count() > 0 ? r.member_ordinal(0) : 0;
            case TK_STRING: case TK_WSTRING:
                return "";
            default:
                return coerce(r.kind(), 0);
        }
    }

    /** Converts a value to the Java class stored for the given kind. */
    static Object coerce(TCKind k, Object v) {
        if (v instanceof Boolean b && k != TCKind.TK_BOOLEAN) {
            v = b ? 1 : 0;
        }
        if (v instanceof Character c && k != TCKind.TK_CHAR && k != TCKind.TK_WCHAR) {
            v = (int) c;
        }
        switch (k) {
            case TK_BOOLEAN:
                return v instanceof Boolean ? v : ((Number) v).intValue() != 0;
            case TK_CHAR: case TK_WCHAR:
                return v instanceof Character ? v : (char) ((Number) v).intValue();
            case TK_OCTET:
                return ((Number) v).byteValue();
            case TK_SHORT: case TK_USHORT:
                return ((Number) v).shortValue();
            case TK_LONG: case TK_ULONG: case TK_ENUM:
                return ((Number) v).intValue();
            case TK_LONGLONG: case TK_ULONGLONG:
                return ((Number) v).longValue();
            case TK_FLOAT:
                return ((Number) v).floatValue();
            case TK_DOUBLE: case TK_LONGDOUBLE:
                return ((Number) v).doubleValue();
            case TK_STRING: case TK_WSTRING:
                return String.valueOf(v);
            default:
                return v;
        }
    }

    static Number num(Object v) {
        if (v instanceof Boolean b) {
            return b ? 1 : 0;
        }
        if (v instanceof Character c) {
            return (int) c;
        }
        return (Number) v;
    }
}
