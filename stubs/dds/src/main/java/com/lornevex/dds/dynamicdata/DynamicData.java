// Stand-in for the DDS middleware API: a data sample of any type, with members stored per its TypeCode.
package com.lornevex.dds.dynamicdata;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;

import com.lornevex.dds.infrastructure.BooleanSeq;
import com.lornevex.dds.infrastructure.ByteSeq;
import com.lornevex.dds.infrastructure.CharSeq;
import com.lornevex.dds.infrastructure.Copyable;
import com.lornevex.dds.infrastructure.DoubleSeq;
import com.lornevex.dds.infrastructure.FloatSeq;
import com.lornevex.dds.infrastructure.IntSeq;
import com.lornevex.dds.infrastructure.LongSeq;
import com.lornevex.dds.infrastructure.RETCODE_ERROR;
import com.lornevex.dds.infrastructure.ShortSeq;
import com.lornevex.dds.topic.PrintFormatKind;
import com.lornevex.dds.topic.PrintFormatProperty;
import com.lornevex.dds.typecode.TCKind;
import com.lornevex.dds.typecode.TypeCode;

public class DynamicData implements Serializable, Copyable {
    private static final long serialVersionUID = 1L;

    /** Member id meaning "use the name". */
    public static final int MEMBER_ID_UNSPECIFIED = 0;
    public static final DynamicDataProperty_t PROPERTY_DEFAULT = new DynamicDataProperty_t();

    Store store;
    private final Deque<Store> bound = new ArrayDeque<>();

    public DynamicData() {
        this.store = new Store(null);
    }

    public DynamicData(TypeCode type, DynamicDataProperty_t property) {
        this.store = new Store(type);
    }

    public TypeCode get_type() {
        return store.type;
    }

    public TCKind get_type_kind() {
        return store.kind();
    }

    public void delete() {
    }

    // ------------------------------------------------------------------ member resolution

    /** Where a member lives: its key in the store, its type, and (for unions) the label it needs. */
    private static final class Slot {
        int key;
        TypeCode type;
        String name;
        int id;
        boolean optional;
        boolean union;
        int label;
        boolean selected = true;
    }

    private Slot slot(String name, int id) {
        TypeCode r = store.resolved();
        if (r == null) {
            throw new RETCODE_ERROR("DynamicData has no type");
        }
        Slot s = new Slot();
        switch (r.kind()) {
            case TK_SEQUENCE:
            case TK_ARRAY: {
                if (name != null || id < 1) {
                    throw new RETCODE_ERROR("elements are addressed by id (index + 1)");
                }
                s.key = id - 1;
                s.id = id;
                s.name = "";
                s.type = r.content_type();
                if (r.kind() == TCKind.TK_ARRAY && s.key >= store.length) {
                    throw new RETCODE_ERROR("index " + s.key + " out of array bounds");
                }
                if (r.kind() == TCKind.TK_SEQUENCE && r.length() > 0 && s.key >= r.length()) {
                    throw new RETCODE_ERROR("index " + s.key + " out of sequence bounds");
                }
                return s;
            }
            case TK_STRUCT:
            case TK_VALUE:
            case TK_SPARSE:
            case TK_UNION: {
                List<Members.Desc> l = Members.of(r);
                Members.Desc d = null;
                if (name != null) {
                    d = Members.byName(l, name);
                } else if (r.kind() == TCKind.TK_UNION) {
                    d = Members.selected(r, id);
                    if (d == null || (d.labels.length == 0 && r.default_index() < 0)) {
                        d = Members.byId(l, id);
                    }
                } else {
                    d = Members.byId(l, id);
                }
                if (d == null) {
                    throw new RETCODE_ERROR("no member " + (name != null ? name : "with id " + id) + " in " + r.name());
                }
                s.key = d.id;
                s.type = d.type;
                s.name = d.name;
                s.id = d.id;
                s.optional = d.optional;
                if (r.kind() == TCKind.TK_UNION) {
                    s.union = true;
                    s.label = name == null && Members.selected(r, id) == d ? id : Members.labelFor(r, d);
                    Members.Desc cur = Members.selected(r, store.disc);
                    s.selected = cur != null && cur.id == d.id;
                    s.id = s.label;
                }
                return s;
            }
            default:
                throw new RETCODE_ERROR("type " + r.kind() + " has no members");
        }
    }

    private Object get(String name, int id) {
        Slot s = slot(name, id);
        if (s.union && !s.selected) {
            throw new RETCODE_ERROR("union member " + s.name + " is not selected");
        }
        Object v = store.values.get(s.key);
        if (v == null) {
            if (s.optional) {
                throw new RETCODE_ERROR("optional member " + s.name + " is not set");
            }
            if (store.kind() == TCKind.TK_SEQUENCE && s.key >= store.length) {
                throw new RETCODE_ERROR("index " + s.key + " beyond sequence length " + store.length);
            }
            v = Members.defaultValue(s.type);
            store.values.put(s.key, v);
        }
        return v;
    }

    private void set(String name, int id, Object value) {
        Slot s = slot(name, id);
        TypeCode r = TypeCode.resolve(s.type);
        Object v;
        if (value instanceof Store st) {
            if (!Members.isComplex(r) || !TypeCode.resolve(st.type).equivalent(r)) {
                throw new RETCODE_ERROR("value does not fit member " + s.name);
            }
            v = st.copy();
        } else {
            if (Members.isComplex(r)) {
                throw new RETCODE_ERROR("member " + s.name + " is not a primitive");
            }
            v = Members.coerce(r.kind(), value);
        }
        if (s.union && (!s.selected || store.disc != s.label)) {
            store.values.clear();
            store.disc = s.label;
        }
        store.values.put(s.key, v);
        if (store.kind() == TCKind.TK_SEQUENCE && s.key >= store.length) {
            store.length = s.key + 1;
        }
    }

    /** The store of a complex member, created with defaults when absent. */
    private Store complex(String name, int id) {
        Slot s = slot(name, id);
        if (!Members.isComplex(s.type)) {
            throw new RETCODE_ERROR("member " + s.name + " is not a complex member");
        }
        if (s.union && !s.selected) {
            store.values.clear();
            store.disc = s.label;
        }
        Object v = store.values.get(s.key);
        if (v == null) {
            v = new Store(s.type);
            store.values.put(s.key, v);
            if (store.kind() == TCKind.TK_SEQUENCE && s.key >= store.length) {
                store.length = s.key + 1;
            }
        }
        return (Store) v;
    }

    private Store collection(String name, int id) {
        Store c = complex(name, id);
        TCKind k = c.kind();
        if (k != TCKind.TK_SEQUENCE && k != TCKind.TK_ARRAY) {
            throw new RETCODE_ERROR("member is not an array or sequence");
        }
        return c;
    }

    private void setCollection(String name, int id, List<Object> elements) {
        Store c = collection(name, id);
        TypeCode r = c.resolved();
        TCKind ek = TypeCode.resolve(r.content_type()).kind();
        if (r.kind() == TCKind.TK_SEQUENCE && r.length() > 0 && elements.size() > r.length()) {
            throw new RETCODE_ERROR("sequence longer than its bound " + r.length());
        }
        if (r.kind() == TCKind.TK_ARRAY && elements.size() != c.length) {
            throw new RETCODE_ERROR("array needs " + c.length + " elements");
        }
        c.values.clear();
        for (int i = 0; i < elements.size(); i++) {
            c.values.put(i, Members.coerce(ek, elements.get(i)));
        }
        c.length = elements.size();
    }

    private static boolean b(Object v) {
        return v instanceof Boolean x ? x : Members.num(v).intValue() != 0;
    }

    private static char c(Object v) {
        return v instanceof Character x ? x : (char) Members.num(v).intValue();
    }

    // ------------------------------------------------------------------ typed access

    public String get_string(String name, int id) {
        return String.valueOf(get(name, id));
    }

    public void set_string(String name, int id, String value) {
        set(name, id, value);
    }

    public String get_wstring(String name, int id) {
        return get_string(name, id);
    }

    public boolean get_boolean(String name, int id) {
        Object v = get(name, id);
        return b(v);
    }

    public void set_boolean(String name, int id, boolean value) {
        set(name, id, value);
    }

    public void get_boolean_array(boolean[] array, String name, int id) {
        List<Object> l = collection(name, id).elements();
        for (int i = 0; i < l.size() && i < array.length; i++) {
            Object v = l.get(i);
            array[i] = b(v);
        }
    }

    public void set_boolean_array(String name, int id, boolean[] array) {
        List<Object> l = new ArrayList<>();
        for (boolean x : array) {
            l.add(x);
        }
        setCollection(name, id, l);
    }

    @SuppressWarnings("unchecked")
    public void get_boolean_seq(BooleanSeq seq, String name, int id) {
        List<Object> l = collection(name, id).elements();
        seq.clear();
        for (Object v : l) {
            seq.add(b(v));
        }
    }

    public void set_boolean_seq(String name, int id, BooleanSeq seq) {
        setCollection(name, id, new ArrayList<Object>(seq));
    }

    public byte get_byte(String name, int id) {
        Object v = get(name, id);
        return Members.num(v).byteValue();
    }

    public void set_byte(String name, int id, byte value) {
        set(name, id, value);
    }

    public void get_byte_array(byte[] array, String name, int id) {
        List<Object> l = collection(name, id).elements();
        for (int i = 0; i < l.size() && i < array.length; i++) {
            Object v = l.get(i);
            array[i] = Members.num(v).byteValue();
        }
    }

    public void set_byte_array(String name, int id, byte[] array) {
        List<Object> l = new ArrayList<>();
        for (byte x : array) {
            l.add(x);
        }
        setCollection(name, id, l);
    }

    @SuppressWarnings("unchecked")
    public void get_byte_seq(ByteSeq seq, String name, int id) {
        List<Object> l = collection(name, id).elements();
        seq.clear();
        for (Object v : l) {
            seq.add(Members.num(v).byteValue());
        }
    }

    public void set_byte_seq(String name, int id, ByteSeq seq) {
        setCollection(name, id, new ArrayList<Object>(seq));
    }

    public char get_char(String name, int id) {
        Object v = get(name, id);
        return c(v);
    }

    public void set_char(String name, int id, char value) {
        set(name, id, value);
    }

    public void get_char_array(char[] array, String name, int id) {
        List<Object> l = collection(name, id).elements();
        for (int i = 0; i < l.size() && i < array.length; i++) {
            Object v = l.get(i);
            array[i] = c(v);
        }
    }

    public void set_char_array(String name, int id, char[] array) {
        List<Object> l = new ArrayList<>();
        for (char x : array) {
            l.add(x);
        }
        setCollection(name, id, l);
    }

    @SuppressWarnings("unchecked")
    public void get_char_seq(CharSeq seq, String name, int id) {
        List<Object> l = collection(name, id).elements();
        seq.clear();
        for (Object v : l) {
            seq.add(c(v));
        }
    }

    public void set_char_seq(String name, int id, CharSeq seq) {
        setCollection(name, id, new ArrayList<Object>(seq));
    }

    public short get_short(String name, int id) {
        Object v = get(name, id);
        return Members.num(v).shortValue();
    }

    public void set_short(String name, int id, short value) {
        set(name, id, value);
    }

    public void get_short_array(short[] array, String name, int id) {
        List<Object> l = collection(name, id).elements();
        for (int i = 0; i < l.size() && i < array.length; i++) {
            Object v = l.get(i);
            array[i] = Members.num(v).shortValue();
        }
    }

    public void set_short_array(String name, int id, short[] array) {
        List<Object> l = new ArrayList<>();
        for (short x : array) {
            l.add(x);
        }
        setCollection(name, id, l);
    }

    @SuppressWarnings("unchecked")
    public void get_short_seq(ShortSeq seq, String name, int id) {
        List<Object> l = collection(name, id).elements();
        seq.clear();
        for (Object v : l) {
            seq.add(Members.num(v).shortValue());
        }
    }

    public void set_short_seq(String name, int id, ShortSeq seq) {
        setCollection(name, id, new ArrayList<Object>(seq));
    }

    public int get_int(String name, int id) {
        Object v = get(name, id);
        return Members.num(v).intValue();
    }

    public void set_int(String name, int id, int value) {
        set(name, id, value);
    }

    public void get_int_array(int[] array, String name, int id) {
        List<Object> l = collection(name, id).elements();
        for (int i = 0; i < l.size() && i < array.length; i++) {
            Object v = l.get(i);
            array[i] = Members.num(v).intValue();
        }
    }

    public void set_int_array(String name, int id, int[] array) {
        List<Object> l = new ArrayList<>();
        for (int x : array) {
            l.add(x);
        }
        setCollection(name, id, l);
    }

    @SuppressWarnings("unchecked")
    public void get_int_seq(IntSeq seq, String name, int id) {
        List<Object> l = collection(name, id).elements();
        seq.clear();
        for (Object v : l) {
            seq.add(Members.num(v).intValue());
        }
    }

    public void set_int_seq(String name, int id, IntSeq seq) {
        setCollection(name, id, new ArrayList<Object>(seq));
    }

    public long get_long(String name, int id) {
        Object v = get(name, id);
        return Members.num(v).longValue();
    }

    public void set_long(String name, int id, long value) {
        set(name, id, value);
    }

    public void get_long_array(long[] array, String name, int id) {
        List<Object> l = collection(name, id).elements();
        for (int i = 0; i < l.size() && i < array.length; i++) {
            Object v = l.get(i);
            array[i] = Members.num(v).longValue();
        }
    }

    public void set_long_array(String name, int id, long[] array) {
        List<Object> l = new ArrayList<>();
        for (long x : array) {
            l.add(x);
        }
        setCollection(name, id, l);
    }

    @SuppressWarnings("unchecked")
    public void get_long_seq(LongSeq seq, String name, int id) {
        List<Object> l = collection(name, id).elements();
        seq.clear();
        for (Object v : l) {
            seq.add(Members.num(v).longValue());
        }
    }

    public void set_long_seq(String name, int id, LongSeq seq) {
        setCollection(name, id, new ArrayList<Object>(seq));
    }

    public float get_float(String name, int id) {
        Object v = get(name, id);
        return Members.num(v).floatValue();
    }

    public void set_float(String name, int id, float value) {
        set(name, id, value);
    }

    public void get_float_array(float[] array, String name, int id) {
        List<Object> l = collection(name, id).elements();
        for (int i = 0; i < l.size() && i < array.length; i++) {
            Object v = l.get(i);
            array[i] = Members.num(v).floatValue();
        }
    }

    public void set_float_array(String name, int id, float[] array) {
        List<Object> l = new ArrayList<>();
        for (float x : array) {
            l.add(x);
        }
        setCollection(name, id, l);
    }

    @SuppressWarnings("unchecked")
    public void get_float_seq(FloatSeq seq, String name, int id) {
        List<Object> l = collection(name, id).elements();
        seq.clear();
        for (Object v : l) {
            seq.add(Members.num(v).floatValue());
        }
    }

    public void set_float_seq(String name, int id, FloatSeq seq) {
        setCollection(name, id, new ArrayList<Object>(seq));
    }

    public double get_double(String name, int id) {
        Object v = get(name, id);
        return Members.num(v).doubleValue();
    }

    public void set_double(String name, int id, double value) {
        set(name, id, value);
    }

    public void get_double_array(double[] array, String name, int id) {
        List<Object> l = collection(name, id).elements();
        for (int i = 0; i < l.size() && i < array.length; i++) {
            Object v = l.get(i);
            array[i] = Members.num(v).doubleValue();
        }
    }

    public void set_double_array(String name, int id, double[] array) {
        List<Object> l = new ArrayList<>();
        for (double x : array) {
            l.add(x);
        }
        setCollection(name, id, l);
    }

    @SuppressWarnings("unchecked")
    public void get_double_seq(DoubleSeq seq, String name, int id) {
        List<Object> l = collection(name, id).elements();
        seq.clear();
        for (Object v : l) {
            seq.add(Members.num(v).doubleValue());
        }
    }

    public void set_double_seq(String name, int id, DoubleSeq seq) {
        setCollection(name, id, new ArrayList<Object>(seq));
    }

    // ------------------------------------------------------------------ complex members

    /** Makes target a view of the complex member: changes through target change this sample. */
    public void bind_complex_member(DynamicData target, String name, int id) {
        Store c = complex(name, id);
        target.bound.push(target.store);
        target.store = c;
    }

    public void unbind_complex_member(DynamicData target) {
        if (target.bound.isEmpty()) {
            throw new RETCODE_ERROR("DynamicData is not bound");
        }
        target.store = target.bound.pop();
    }

    public void get_complex_member(DynamicData dst, String name, int id) {
        dst.store.assign(complex(name, id));
    }

    public void set_complex_member(String name, int id, DynamicData value) {
        set(name, id, value.store);
    }

    public TypeCode get_member_type(String name, int id) {
        return slot(name, id).type;
    }

    public boolean member_exists(String name, int id) {
        try {
            Slot s = slot(name, id);
            if (s.union) {
                return s.selected;
            }
            if (store.kind() == TCKind.TK_SEQUENCE) {
                return s.key < store.length;
            }
            return !s.optional || store.values.containsKey(s.key);
        } catch (RETCODE_ERROR e) {
            return false;
        }
    }

    /** Unsets an optional member. */
    public void clear_optional_member(String name, int id) {
        store.values.remove(slot(name, id).key);
    }

    public void clear_all_members() {
        store.reset();
    }

    public void clear_nonkey_members() {
        TypeCode r = store.resolved();
        for (Members.Desc d : Members.of(r)) {
            if (!d.key) {
                store.values.remove(d.id);
            }
        }
    }

    // ------------------------------------------------------------------ information

    public int get_member_count() {
        switch (store.kind()) {
            case TK_SEQUENCE:
            case TK_ARRAY:
                return store.length;
            case TK_UNION:
                return Members.selected(store.resolved(), store.disc) == null ? 0 : 1;
            case TK_STRUCT:
            case TK_VALUE:
            case TK_SPARSE:
                return Members.of(store.resolved()).size();
            default:
                return 0;
        }
    }

    private void fill(DynamicDataMemberInfo info, Members.Desc d, int id, String name, TypeCode type, boolean exists) {
        TypeCode r = TypeCode.resolve(type);
        info.member_id = id;
        info.member_name = name;
        info.member_kind = type.kind();
        info.member_exists = exists;
        info.representation_count = 1;
        info.element_kind = TCKind.TK_NULL;
        info.element_count = 0;
        if (r.kind() == TCKind.TK_SEQUENCE || r.kind() == TCKind.TK_ARRAY) {
            info.member_kind = r.kind();
            info.element_kind = TypeCode.resolve(r.content_type()).kind();
            Object v = d == null ? store.values.get(id - 1) : store.values.get(d.id);
            info.element_count = v instanceof Store st ? st.length
                    : r.kind() == TCKind.TK_ARRAY ? r.element_count() : 0;
        }
    }

    public void get_member_info_by_index(DynamicDataMemberInfo info, int index) {
        TCKind k = store.kind();
        if (k == TCKind.TK_SEQUENCE || k == TCKind.TK_ARRAY) {
            if (index < 0 || index >= store.length) {
                throw new RETCODE_ERROR("index " + index + " out of range");
            }
            fill(info, null, index + 1, "", store.resolved().content_type(), true);
            return;
        }
        if (k == TCKind.TK_UNION) {
            Members.Desc d = Members.selected(store.resolved(), store.disc);
            if (d == null || index != 0) {
                throw new RETCODE_ERROR("index " + index + " out of range");
            }
            fill(info, d, store.disc, d.name, d.type, true);
            return;
        }
        List<Members.Desc> l = Members.of(store.resolved());
        if (index < 0 || index >= l.size()) {
            throw new RETCODE_ERROR("index " + index + " out of range");
        }
        Members.Desc d = l.get(index);
        fill(info, d, d.id, d.name, d.type, !d.optional || store.values.containsKey(d.id));
    }

    public void get_member_info(DynamicDataMemberInfo info, String name, int id) {
        Slot s = slot(name, id);
        if (s.union) {
            Members.Desc d = Members.byName(Members.of(store.resolved()), s.name);
            fill(info, d, s.label, s.name, s.type, s.selected);
            return;
        }
        TCKind k = store.kind();
        if (k == TCKind.TK_SEQUENCE || k == TCKind.TK_ARRAY) {
            fill(info, null, s.id, "", s.type, s.key < store.length);
            return;
        }
        Members.Desc d = Members.byId(Members.of(store.resolved()), s.key);
        fill(info, d, s.key, s.name, s.type, member_exists(name, id));
    }

    public void get_info(DynamicDataInfo info) {
        info.member_count = get_member_count();
        info.stored_size = (int) get_serialized_size();
    }

    // ------------------------------------------------------------------ copy and equality

    @Override
    public Object copy_from(Object src) {
        store.assign(((DynamicData) src).store);
        return this;
    }

    public boolean equal(DynamicData other) {
        return equals(other);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DynamicData d) || !java.util.Objects.equals(d.store.type, store.type)) {
            return false;
        }
        return Arrays.equals(toCdr(false), d.toCdr(false));
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(toCdr(false));
    }

    // ------------------------------------------------------------------ CDR

    private byte[] toCdr(boolean xcdr2) {
        return DynamicDataCodec.encode(store, xcdr2);
    }

    private static boolean isXcdr2(short representation) {
        return representation == 2 || representation >= 6;
    }

    /** Serializes the sample (encapsulation header included); with a null buffer only returns the size. */
    public long to_cdr_buffer(byte[] buffer, short representation) {
        byte[] b = toCdr(isXcdr2(representation));
        if (buffer == null) {
            return b.length;
        }
        if (buffer.length < b.length) {
            throw new com.lornevex.dds.cdr.IllegalCdrStateException("buffer too small: need " + b.length);
        }
        System.arraycopy(b, 0, buffer, 0, b.length);
        return b.length;
    }

    @SuppressWarnings("unchecked")
    public void to_cdr_buffer(ByteSeq seq, short representation) {
        byte[] b = toCdr(isXcdr2(representation));
        seq.clear();
        for (byte x : b) {
            seq.add(x);
        }
    }

    public void to_cdr_buffer(ByteSeq seq) {
        to_cdr_buffer(seq, (short) 0);
    }

    public void from_cdr_buffer(byte[] buffer) {
        DynamicDataCodec.decode(store, buffer, buffer.length);
    }

    @SuppressWarnings("rawtypes")
    public void from_cdr_buffer(ByteSeq seq) {
        byte[] b = new byte[seq.size()];
        List l = seq;
        for (int i = 0; i < b.length; i++) {
            b[i] = ((Number) l.get(i)).byteValue();
        }
        from_cdr_buffer(b);
    }

    public long get_serialized_size() {
        return toCdr(false).length;
    }

    // ------------------------------------------------------------------ text

    public String to_string(PrintFormatProperty property) {
        PrintFormatKind kind = property == null ? PrintFormatKind.DEFAULT_PRINT_FORMAT : property.kind;
        boolean pretty = property == null || property.pretty_print;
        return DynamicDataText.print(store, kind, pretty);
    }

    public String to_string() {
        return to_string(null);
    }

    @Override
    public String toString() {
        return to_string(null);
    }

    /** Fills the sample from its JSON form. */
    public void from_string(String json) {
        DynamicDataText.parseJson(store, json);
    }

    /** Appends the sample's text form to the file (or prints it when the file is null). */
    public void print(File file, int indent) {
        String text = DynamicDataText.indent(to_string(null), indent);
        if (file == null) {
            System.out.println(text);
            return;
        }
        try (FileWriter w = new FileWriter(file, true)) {
            w.write(text);
            w.write(System.lineSeparator());
        } catch (IOException e) {
            throw new RETCODE_ERROR("cannot print to " + file + ": " + e.getMessage());
        }
    }
}
