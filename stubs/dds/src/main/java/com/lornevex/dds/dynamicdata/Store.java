// Stand-in for the DDS middleware API: the storage behind a DynamicData (values per member id or element index).
package com.lornevex.dds.dynamicdata;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import com.lornevex.dds.typecode.TCKind;
import com.lornevex.dds.typecode.TypeCode;

final class Store implements Serializable {
    private static final long serialVersionUID = 1L;

    TypeCode type;
    /** Struct/union/value members by member id; array/sequence elements by index. */
    final TreeMap<Integer, Object> values = new TreeMap<>();
    /** Number of elements of a sequence or array. */
    int length;
    /** Union discriminator value. */
    int disc;

    Store(TypeCode type) {
        this.type = type;
        reset();
    }

    TypeCode resolved() {
        return TypeCode.resolve(type);
    }

    TCKind kind() {
        TypeCode r = resolved();
        return r == null ? TCKind.TK_NULL : r.kind();
    }

    void reset() {
        values.clear();
        length = 0;
        disc = 0;
        TypeCode r = resolved();
        if (r == null) {
            return;
        }
        if (r.kind() == TCKind.TK_ARRAY) {
            length = r.element_count();
        } else if (r.kind() == TCKind.TK_UNION) {
            disc = Members.defaultLabel(r);
        }
    }

    Store copy() {
        Store s = new Store(type);
        s.length = length;
        s.disc = disc;
        for (Map.Entry<Integer, Object> e : values.entrySet()) {
            Object v = e.getValue();
            s.values.put(e.getKey(), v instanceof Store st ? st.copy() : v);
        }
        return s;
    }

    void assign(Store from) {
        Store c = from.copy();
        type = c.type;
        length = c.length;
        disc = c.disc;
        values.clear();
        values.putAll(c.values);
    }

    /** The elements of a collection, defaults filled in for unset ones. */
    List<Object> elements() {
        TypeCode content = resolved().content_type();
        List<Object> l = new ArrayList<>(length);
        for (int i = 0; i < length; i++) {
            Object v = values.get(i);
            if (v == null) {
                v = Members.defaultValue(content);
                values.put(i, v);
            }
            l.add(v);
        }
        return l;
    }
}
