// Stand-in for the DDS middleware API: the description of a data type (kind, name, members, bounds).
package com.lornevex.dds.typecode;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import com.lornevex.dds.cdr.CdrInputStream;
import com.lornevex.dds.cdr.CdrOutputStream;
import com.lornevex.dds.infrastructure.BadKind;
import com.lornevex.dds.infrastructure.BadMemberName;
import com.lornevex.dds.infrastructure.Bounds;

public class TypeCode implements Serializable {
    private static final long serialVersionUID = 1L;

    public static final TypeCode TC_BOOLEAN = new TypeCode(TCKind.TK_BOOLEAN);
    public static final TypeCode TC_LONG = new TypeCode(TCKind.TK_LONG);
    public static final TypeCode TC_ULONGLONG = new TypeCode(TCKind.TK_ULONGLONG);

    /** One member of a struct, union, value, sparse or enum type. */
    static final class Member implements Serializable {
        private static final long serialVersionUID = 1L;
        String name;
        TypeCode type;
        int id;
        boolean key;
        boolean pointer;
        boolean optional;
        short bits = -1;
        int[] labels = new int[0];
        int ordinal;
        Annotations annotations;

        boolean same(Member m) {
            return Objects.equals(name, m.name) && Objects.equals(type, m.type) && id == m.id && key == m.key
                    && pointer == m.pointer && optional == m.optional && bits == m.bits
                    && Arrays.equals(labels, m.labels) && ordinal == m.ordinal;
        }
    }

    TCKind kind;
    String name = "";
    ExtensibilityKind extensibility = ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY;
    final List<Member> members = new ArrayList<>();
    int length;
    int[] dimensions = new int[0];
    TypeCode content;
    TypeCode discriminator;
    int defaultIndex = -1;
    TypeCode base;
    boolean aliasPointer;
    Annotations annotations;

    public TypeCode(TCKind kind) {
        this.kind = kind;
    }

    /** A string or wide string with the given bound. */
    public TypeCode(TCKind kind, int bound) {
        this.kind = kind;
        this.length = bound;
    }

    /** A sequence with the given bound and element type. */
    public TypeCode(int bound, TypeCode contentType) {
        this.kind = TCKind.TK_SEQUENCE;
        this.length = bound;
        this.content = contentType;
    }

    /** An array with the given dimensions and element type. */
    public TypeCode(int[] dimensions, TypeCode contentType) {
        this.kind = TCKind.TK_ARRAY;
        this.dimensions = dimensions.clone();
        this.content = contentType;
    }

    TypeCode(TCKind kind, String name) {
        this.kind = kind;
        this.name = name;
    }

    // ---------------------------------------------------------------- queries

    public TCKind kind() { return kind; }

    private boolean hasMembers() {
        return kind == TCKind.TK_STRUCT || kind == TCKind.TK_UNION || kind == TCKind.TK_VALUE
                || kind == TCKind.TK_SPARSE || kind == TCKind.TK_ENUM;
    }

    private void check(boolean ok) {
        if (!ok) {
            throw new BadKind();
        }
    }

    private Member member(int index) {
        check(hasMembers());
        if (index < 0 || index >= members.size()) {
            throw new Bounds();
        }
        return members.get(index);
    }

    public String name() {
        check(hasMembers() || kind == TCKind.TK_ALIAS);
        return name;
    }

    public int member_count() {
        check(hasMembers());
        return members.size();
    }

    public String member_name(int index) { return member(index).name; }

    public TypeCode member_type(int index) {
        Member m = member(index);
        check(kind != TCKind.TK_ENUM);
        return m.type;
    }

    public int member_id(int index) { return member(index).id; }

    public int member_ordinal(int index) {
        check(kind == TCKind.TK_ENUM);
        return member(index).ordinal;
    }

    public boolean is_member_key(int index) { return member(index).key; }

    public boolean is_member_key(String memberName) {
        return member(find_member_by_name(memberName)).key;
    }

    public boolean is_member_pointer(int index) { return member(index).pointer; }

    public boolean is_member_required(int index) { return !member(index).optional; }

    public boolean is_member_optional(int index) { return member(index).optional; }

    public boolean is_member_bitfield(int index) { return member(index).bits >= 0; }

    public short member_bitfield_bits(int index) { return member(index).bits; }

    public int member_label_count(int index) {
        check(kind == TCKind.TK_UNION);
        return member(index).labels.length;
    }

    public int member_label(int index, int labelIndex) {
        check(kind == TCKind.TK_UNION);
        int[] l = member(index).labels;
        if (labelIndex < 0 || labelIndex >= l.length) {
            throw new Bounds();
        }
        return l[labelIndex];
    }

    /** Index of the member with this name. */
    public int find_member_by_name(String memberName) {
        check(hasMembers());
        for (int i = 0; i < members.size(); i++) {
            if (members.get(i).name.equals(memberName)) {
                return i;
            }
        }
        throw new BadMemberName();
    }

    /** Index of the member with this id, or -1. */
    public int find_member_by_id(int id) {
        check(hasMembers());
        for (int i = 0; i < members.size(); i++) {
            if (members.get(i).id == id) {
                return i;
            }
        }
        return -1;
    }

    /** Index of the union member selected by the label, the default member, or -1. */
    public int find_member_by_label(int label) {
        check(kind == TCKind.TK_UNION);
        for (int i = 0; i < members.size(); i++) {
            for (int l : members.get(i).labels) {
                if (l == label) {
                    return i;
                }
            }
        }
        return defaultIndex;
    }

    public int default_index() {
        check(kind == TCKind.TK_UNION);
        return defaultIndex;
    }

    public TypeCode discriminator_type() {
        check(kind == TCKind.TK_UNION);
        return discriminator;
    }

    public int length() {
        check(kind == TCKind.TK_STRING || kind == TCKind.TK_WSTRING || kind == TCKind.TK_SEQUENCE);
        return length;
    }

    public TypeCode content_type() {
        check(kind == TCKind.TK_SEQUENCE || kind == TCKind.TK_ARRAY || kind == TCKind.TK_ALIAS);
        return content;
    }

    public int array_dimension_count() {
        check(kind == TCKind.TK_ARRAY);
        return dimensions.length;
    }

    public int array_dimension(int index) {
        check(kind == TCKind.TK_ARRAY);
        if (index < 0 || index >= dimensions.length) {
            throw new Bounds();
        }
        return dimensions[index];
    }

    /** Number of elements of an array (product of the dimensions). */
    public int element_count() {
        check(kind == TCKind.TK_ARRAY);
        int n = 1;
        for (int d : dimensions) {
            n *= d;
        }
        return n;
    }

    public TypeCode concrete_base_type() {
        check(kind == TCKind.TK_VALUE || kind == TCKind.TK_SPARSE || kind == TCKind.TK_STRUCT);
        return base;
    }

    public boolean is_alias_pointer() {
        check(kind == TCKind.TK_ALIAS);
        return aliasPointer;
    }

    public ExtensibilityKind extensibility_kind() {
        return extensibility;
    }

    public Annotations annotations() {
        return annotations;
    }

    /** Member ids flagged must-understand (keys), sorted; read by the generated type plug-ins. */
    public int[] get_cached_must_understand_member_idsI() {
        if (!hasMembers() || kind == TCKind.TK_ENUM) {
            return null;
        }
        return members.stream().filter(m -> m.key).mapToInt(m -> m.id).sorted().toArray();
    }

    /** Follows aliases down to the type they name. */
    public static TypeCode resolve(TypeCode tc) {
        while (tc != null && tc.kind == TCKind.TK_ALIAS) {
            tc = tc.content;
        }
        return tc;
    }

    // ---------------------------------------------------------------- comparison

    public boolean equal(TypeCode other) {
        return equals(other);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TypeCode t)) {
            return false;
        }
        if (t.kind != kind || !Objects.equals(t.name, name) || t.extensibility != extensibility || t.length != length
                || !Arrays.equals(t.dimensions, dimensions) || t.defaultIndex != defaultIndex
                || !Objects.equals(t.content, content) || !Objects.equals(t.discriminator, discriminator)
                || !Objects.equals(t.base, base) || t.members.size() != members.size()) {
            return false;
        }
        for (int i = 0; i < members.size(); i++) {
            if (!members.get(i).same(t.members.get(i))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        return Objects.hash(kind, name, length, members.size());
    }

    /** Same structure once aliases are resolved, names of the types aside. */
    public boolean equivalent(TypeCode other) {
        TypeCode a = resolve(this);
        TypeCode b = resolve(other);
        if (a == null || b == null || a.kind != b.kind || a.length != b.length || !Arrays.equals(a.dimensions, b.dimensions)
                || a.members.size() != b.members.size()) {
            return false;
        }
        if (a.content != null && !a.content.equivalent(b.content)) {
            return false;
        }
        for (int i = 0; i < a.members.size(); i++) {
            Member x = a.members.get(i);
            Member y = b.members.get(i);
            if (!x.name.equals(y.name) || x.ordinal != y.ordinal || x.id != y.id
                    || (x.type != null && !x.type.equivalent(y.type))) {
                return false;
            }
        }
        return true;
    }

    /** Whether data of the other (writer) type can be read as this (reader) type. */
    public boolean assignable(TypeCode other) {
        TypeCode r = resolve(this);
        TypeCode w = resolve(other);
        if (r == null || w == null || r.kind != w.kind) {
            return false;
        }
        switch (r.kind) {
            case TK_STRING:
            case TK_WSTRING:
                return true;
            case TK_SEQUENCE:
                return r.content.assignable(w.content);
            case TK_ARRAY:
                return Arrays.equals(r.dimensions, w.dimensions) && r.content.assignable(w.content);
            case TK_ENUM:
                for (Member m : w.members) {
                    if (r.members.stream().noneMatch(x -> x.name.equals(m.name) && x.ordinal == m.ordinal)) {
                        return false;
                    }
                }
                return true;
            case TK_STRUCT:
            case TK_VALUE:
            case TK_SPARSE:
            case TK_UNION:
                if (r.extensibility != w.extensibility) {
                    return false;
                }
                if (r.kind == TCKind.TK_UNION && !r.discriminator.assignable(w.discriminator)) {
                    return false;
                }
                if (r.extensibility == ExtensibilityKind.FINAL_EXTENSIBILITY && r.members.size() != w.members.size()) {
                    return false;
                }
                boolean any = r.members.isEmpty();
                for (Member m : r.members) {
                    for (Member n : w.members) {
                        if (m.name.equals(n.name)) {
                            if (!m.type.assignable(n.type) || m.key != n.key) {
                                return false;
                            }
                            any = true;
                        }
                    }
                }
                return any;
            default:
                return true;
        }
    }

    public boolean assignable(TypeCode other, boolean ignoreSequenceBounds, boolean ignoreStringBounds,
                              boolean ignoreMemberNames, boolean preventTypeWidening, boolean ignoreEnumLiteralNames,
                              boolean forceTypeValidation, boolean ignoreAnnotations) {
        // This stub ignores all seven flags and always runs the plain assignable(TypeCode) check,
        // so bounds, member names, enum literal names, widening and annotations are treated the
        // same whatever the caller passes.
        return assignable(other);
    }

    // ---------------------------------------------------------------- text forms

    /** The type as written in IDL where it is used: "long", "string<20>", "sequence<long, 5>", or the name. */
    public String get_type_as_string() {
        switch (kind) {
            case TK_NULL: return "null";
            case TK_SHORT: return "short";
            case TK_LONG: return "long";
            case TK_USHORT: return "unsigned short";
            case TK_ULONG: return "unsigned long";
            case TK_FLOAT: return "float";
            case TK_DOUBLE: return "double";
            case TK_BOOLEAN: return "boolean";
            case TK_CHAR: return "char";
            case TK_OCTET: return "octet";
            case TK_LONGLONG: return "long long";
            case TK_ULONGLONG: return "unsigned long long";
            case TK_LONGDOUBLE: return "long double";
            case TK_WCHAR: return "wchar";
            case TK_STRING: return length > 0 ? "string<" + length + ">" : "string";
            case TK_WSTRING: return length > 0 ? "wstring<" + length + ">" : "wstring";
            case TK_SEQUENCE:
                return "sequence<" + content.get_type_as_string() + (length > 0 ? ", " + length : "") + ">";
            case TK_ARRAY: {
                StringBuilder sb = new StringBuilder(content.get_type_as_string());
                for (int d : dimensions) {
                    sb.append('[').append(d).append(']');
                }
                return sb.toString();
            }
            default:
                return name;
        }
    }

    private static void indent(StringBuilder sb, int n) {
        for (int i = 0; i < n; i++) {
            sb.append("   ");
        }
    }

    private static String declarator(Member m) {
        TypeCode t = m.type;
        if (t.kind == TCKind.TK_ARRAY) {
            StringBuilder sb = new StringBuilder(t.content.get_type_as_string()).append(' ').append(m.name);
            for (int d : t.dimensions) {
                sb.append('[').append(d).append(']');
            }
            return sb.toString();
        }
        return t.get_type_as_string() + " " + m.name;
    }

    private void idl(StringBuilder sb, int ind) {
        String ext = extensibility == ExtensibilityKind.FINAL_EXTENSIBILITY ? "@final "
                : extensibility == ExtensibilityKind.MUTABLE_EXTENSIBILITY ? "@mutable " : "@appendable ";
        indent(sb, ind);
        switch (kind) {
            case TK_ENUM:
                sb.append("enum ").append(name).append(" {\n");
                for (int i = 0; i < members.size(); i++) {
                    indent(sb, ind + 1);
                    sb.append(members.get(i).name).append(" = ").append(members.get(i).ordinal)
                            .append(i + 1 < members.size() ? ",\n" : "\n");
                }
                indent(sb, ind);
                sb.append("};\n");
                return;
            case TK_ALIAS:
                sb.append("typedef ").append(declarator(aliasMember())).append(";\n");
                return;
            case TK_UNION:
                sb.append(ext).append("union ").append(name).append(" switch (")
                        .append(discriminator.get_type_as_string()).append(") {\n");
                for (int i = 0; i < members.size(); i++) {
                    Member m = members.get(i);
                    for (int l : m.labels) {
                        indent(sb, ind + 1);
                        sb.append("case ").append(label(l)).append(":\n");
                    }
                    if (i == defaultIndex) {
                        indent(sb, ind + 1);
                        sb.append("default:\n");
                    }
                    indent(sb, ind + 2);
                    sb.append(declarator(m)).append(";\n");
                }
                indent(sb, ind);
                sb.append("};\n");
                return;
            case TK_STRUCT:
            case TK_VALUE:
            case TK_SPARSE:
                sb.append(ext).append(kind == TCKind.TK_STRUCT ? "struct " : "valuetype ").append(name);
                if (base != null && base.kind != TCKind.TK_NULL) {
                    sb.append(" : ").append(base.name);
                }
                sb.append(" {\n");
                for (Member m : members) {
                    indent(sb, ind + 1);
                    sb.append(declarator(m)).append(";");
                    if (m.key) {
                        sb.append(" //@key");
                    }
                    if (m.optional) {
                        sb.append(" //@optional");
                    }
                    sb.append('\n');
                }
                indent(sb, ind);
                sb.append("};\n");
                return;
            default:
                sb.append(get_type_as_string()).append('\n');
        }
    }

    private Member aliasMember() {
        Member m = new Member();
        m.name = name;
        m.type = content;
        return m;
    }

    private String label(int l) {
        TypeCode d = resolve(discriminator);
        if (d != null && d.kind == TCKind.TK_ENUM) {
            for (Member m : d.members) {
                if (m.ordinal == l) {
                    return m.name;
                }
            }
        }
        if (d != null && d.kind == TCKind.TK_BOOLEAN) {
            return l != 0 ? "TRUE" : "FALSE";
        }
        return Integer.toString(l);
    }

    /** Prints the IDL definition of this type (not of the types it uses). */
    public void print_IDL(int indent, StringWriter out) {
        StringBuilder sb = new StringBuilder();
        idl(sb, indent);
        out.write(sb.toString());
    }

    private void collect(TypeCode tc, Set<TypeCode> seen) {
        if (tc == null || seen.contains(tc)) {
            return;
        }
        if (tc.content != null) {
            collect(tc.content, seen);
        }
        if (tc.discriminator != null) {
            collect(tc.discriminator, seen);
        }
        if (tc.base != null && tc.base.kind != TCKind.TK_NULL) {
            collect(tc.base, seen);
        }
        for (Member m : tc.members) {
            collect(m.type, seen);
        }
        switch (tc.kind) {
            case TK_STRUCT, TK_UNION, TK_ENUM, TK_ALIAS, TK_VALUE, TK_SPARSE -> seen.add(tc);
            default -> { }
        }
    }

    /** Prints the IDL of this type preceded by every type it depends on. */
    public void print_complete_IDL(Writer out) throws IOException {
        Set<TypeCode> all = new LinkedHashSet<>();
        collect(this, all);
        StringBuilder sb = new StringBuilder();
        for (TypeCode t : all) {
            t.idl(sb, 0);
            sb.append('\n');
        }
        out.write(sb.toString());
        out.flush();
    }

    public void print_complete_IDL(StringWriter out) {
        try {
            print_complete_IDL((Writer) out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A text that identifies the type's complete structure. */
    public String signature() {
        StringWriter w = new StringWriter();
        print_complete_IDL(w);
        return w.toString();
    }

    @Override
    public String toString() {
        StringWriter w = new StringWriter();
        print_complete_IDL(w);
        return w.toString();
    }

    void print(PrintWriter w) {
        w.print(toString());
    }

    // ---------------------------------------------------------------- binary form

    /** Writes this type code (recursively) to the stream. */
    public void serialize(CdrOutputStream out) {
        out.writeInt(kind.ordinal());
        out.writeString(name, 0);
        out.writeInt(extensibility.ordinal());
        out.writeInt(length);
        out.writeInt(dimensions.length);
        for (int d : dimensions) {
            out.writeInt(d);
        }
        out.writeInt(defaultIndex);
        out.writeBoolean(aliasPointer);
        writeOptional(out, content);
        writeOptional(out, discriminator);
        writeOptional(out, base);
        out.writeInt(members.size());
        for (Member m : members) {
            out.writeString(m.name, 0);
            out.writeInt(m.id);
            out.writeInt(m.ordinal);
            out.writeShort(m.bits);
            out.writeByte((byte) ((m.key ? 1 : 0) | (m.pointer ? 2 : 0) | (m.optional ? 4 : 0)));
            out.writeInt(m.labels.length);
            for (int l : m.labels) {
                out.writeInt(l);
            }
            writeOptional(out, m.type);
        }
    }

    private static void writeOptional(CdrOutputStream out, TypeCode tc) {
        out.writeBoolean(tc != null);
        if (tc != null) {
            tc.serialize(out);
        }
    }

    static TypeCode deserialize(CdrInputStream in) {
        TypeCode tc = new TypeCode(TCKind.valueOf(in.readInt()));
        tc.name = in.readString(0);
        tc.extensibility = ExtensibilityKind.values()[in.readInt()];
        tc.length = in.readInt();
        tc.dimensions = new int[in.readInt()];
        for (int i = 0; i < tc.dimensions.length; i++) {
            tc.dimensions[i] = in.readInt();
        }
        tc.defaultIndex = in.readInt();
        tc.aliasPointer = in.readBoolean();
        tc.content = readOptional(in);
        tc.discriminator = readOptional(in);
        tc.base = readOptional(in);
        int n = in.readInt();
        for (int i = 0; i < n; i++) {
            Member m = new Member();
            m.name = in.readString(0);
            m.id = in.readInt();
            m.ordinal = in.readInt();
            m.bits = in.readShort();
            byte f = in.readByte();
            m.key = (f & 1) != 0;
            m.pointer = (f & 2) != 0;
            m.optional = (f & 4) != 0;
            m.labels = new int[in.readInt()];
            for (int j = 0; j < m.labels.length; j++) {
                m.labels[j] = in.readInt();
            }
            m.type = readOptional(in);
            tc.members.add(m);
        }
        return tc;
    }

    private static TypeCode readOptional(CdrInputStream in) {
        return in.readBoolean() ? deserialize(in) : null;
    }

    /** Exact number of bytes serialize writes when starting at the given alignment. */
    public int get_serialized_size(int currentAlignment) {
        CdrOutputStream out = new CdrOutputStream(256);
        for (int i = 0; i < currentAlignment; i++) {
            out.writeByte((byte) 0);
        }
        serialize(out);
        return out.getBuffer().currentPosition() - currentAlignment;
    }

    private static long add(long a, long b) {
        long r = a + b;
        return r < 0 || r > Integer.MAX_VALUE ? Integer.MAX_VALUE : r;
    }

    private static long mul(long a, long b) {
        return a == 0 || b == 0 ? 0 : a > Integer.MAX_VALUE / b ? Integer.MAX_VALUE : a * b;
    }

    /** Upper (max) or lower (min) bound of a sample's CDR size (XCDR1, padding counted at its largest). */
    private long sampleSize(boolean max) {
        TypeCode r = resolve(this);
        switch (r.kind) {
            case TK_BOOLEAN: case TK_CHAR: case TK_OCTET: return 1;
            case TK_SHORT: case TK_USHORT: return max ? 3 : 2;
            case TK_LONG: case TK_ULONG: case TK_FLOAT: case TK_ENUM: case TK_WCHAR: return max ? 7 : 4;
            case TK_LONGLONG: case TK_ULONGLONG: case TK_DOUBLE: return max ? 15 : 8;
            case TK_LONGDOUBLE: return max ? 23 : 16;
            case TK_STRING: return max ? add(8, r.length > 0 ? r.length : Integer.MAX_VALUE) : 5;
            case TK_WSTRING: return max ? add(8, mul(2, r.length > 0 ? r.length : Integer.MAX_VALUE)) : 4;
            case TK_SEQUENCE:
                return max ? add(8, mul(r.length > 0 ? r.length : Integer.MAX_VALUE, r.content.sampleSize(true))) : 4;
            case TK_ARRAY: {
                long n = 1;
                for (int d : r.dimensions) {
                    n *= d;
                }
                return add(8, mul(n, r.content.sampleSize(max)));
            }
            case TK_UNION: {
                long m = 0;
                for (Member x : r.members) {
                    m = max ? Math.max(m, x.type.sampleSize(true)) : Math.min(m == 0 ? Long.MAX_VALUE : m, x.type.sampleSize(false));
                }
                return add(add(r.discriminator.sampleSize(max), m), r.extensibility == ExtensibilityKind.MUTABLE_EXTENSIBILITY ? 40 : 8);
            }
            case TK_STRUCT: case TK_VALUE: case TK_SPARSE: {
                long s = r.base != null && r.base.kind != TCKind.TK_NULL ? r.base.sampleSize(max) : 0;
                boolean mutable = r.extensibility == ExtensibilityKind.MUTABLE_EXTENSIBILITY;
                for (Member x : r.members) {
                    if (!max && x.optional) {
                        continue;
                    }
                    s = add(s, x.type.sampleSize(max));
                    s = add(s, mutable ? (max ? 15 : 4) : 0);
                }
                return add(s, mutable ? 8 : (max ? 8 : 0));
            }
            default:
                return 0;
        }
    }

    /**
     * This stub ignores encapsulationId and currentAlignment, so the bound it returns is the same
     * whatever the encapsulation or starting alignment.
     */
    public long get_serialized_sample_max_size(boolean includeEncapsulation, short encapsulationId, int currentAlignment) {
        return add(sampleSize(true), includeEncapsulation ? 4 : 0);
    }

    /**
     * As in the max-size call, this stub ignores encapsulationId and currentAlignment.
     */
    public long get_serialized_sample_min_size(boolean includeEncapsulation, short encapsulationId, int currentAlignment) {
        return sampleSize(false) + (includeEncapsulation ? 4 : 0);
    }

    public int get_type_object_serialized_size() {
        return get_serialized_size(0) + 4;
    }
}
