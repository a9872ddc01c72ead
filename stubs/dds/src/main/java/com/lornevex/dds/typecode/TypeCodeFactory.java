// Stand-in for the DDS middleware API: builds TypeCodes.
package com.lornevex.dds.typecode;


import com.lornevex.dds.cdr.CdrInputStream;

public class TypeCodeFactory {
    public static final TypeCodeFactory TheTypeCodeFactory = new TypeCodeFactory();

    public static TypeCodeFactory get_instance() {
        return TheTypeCodeFactory;
    }

    /** Prepares the reading of type objects (nothing to prepare here). */
    public static void create_typeobjectv2_programs() {
    }

    public TypeCode create_struct_tc(String name, ExtensibilityKind kind, StructMember[] members, Annotations annotations) {
        TypeCode tc = new TypeCode(TCKind.TK_STRUCT, name);
        tc.extensibility = kind;
        tc.annotations = annotations;
        int next = 0;
        for (StructMember sm : members) {
            if (sm == null) {
                continue;
            }
            TypeCode.Member m = new TypeCode.Member();
            m.name = sm.name;
            m.type = sm.type;
            m.id = sm.id >= 0 ? sm.id : next;
            next = m.id + 1;
            m.key = sm.is_key;
            m.pointer = sm.is_pointer;
            m.bits = sm.bits;
            m.optional = sm.is_optional;
            m.annotations = sm.annotations;
            tc.members.add(m);
        }
        return tc;
    }

    public TypeCode create_struct_tc(String name, ExtensibilityKind kind, StructMember[] members) {
        return create_struct_tc(name, kind, members, null);
    }

    public TypeCode create_struct_tc(String name, StructMember[] members) {
        return create_struct_tc(name, ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY, members, null);
    }

    public TypeCode create_union_tc(String name, ExtensibilityKind kind, TypeCode discriminator, int defaultIndex,
                                    UnionMember[] members, Annotations annotations) {
        TypeCode tc = new TypeCode(TCKind.TK_UNION, name);
        tc.extensibility = kind;
        tc.discriminator = discriminator;
        tc.defaultIndex = defaultIndex;
        tc.annotations = annotations;
        int next = 1;
        for (UnionMember um : members) {
            if (um == null) {
                continue;
            }
            TypeCode.Member m = new TypeCode.Member();
            m.name = um.name;
            m.type = um.type;
            m.id = um.id >= 0 ? um.id : next;
            next = m.id + 1;
            m.pointer = um.is_pointer;
            m.labels = um.labels == null ? new int[0] : um.labels.clone();
            m.annotations = um.annotations;
            tc.members.add(m);
        }
        return tc;
    }

    public TypeCode create_union_tc(String name, ExtensibilityKind kind, TypeCode discriminator, int defaultIndex, UnionMember[] members) {
        return create_union_tc(name, kind, discriminator, defaultIndex, members, null);
    }

    public TypeCode create_enum_tc(String name, ExtensibilityKind kind, EnumMember[] members, Annotations annotations) {
        TypeCode tc = new TypeCode(TCKind.TK_ENUM, name);
        tc.extensibility = kind;
        tc.annotations = annotations;
        int i = 0;
        for (EnumMember em : members) {
            TypeCode.Member m = new TypeCode.Member();
            m.name = em.name;
            m.ordinal = em.ordinal;
            m.id = i++;
            tc.members.add(m);
        }
        return tc;
    }

    public TypeCode create_enum_tc(String name, ExtensibilityKind kind, EnumMember[] members) {
        return create_enum_tc(name, kind, members, null);
    }

    public TypeCode create_enum_tc(String name, EnumMember[] members) {
        return create_enum_tc(name, ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY, members, null);
    }

    /** Reads the named type from an XML type file (unbounded strings and sequences get the given bounds). */
    @SuppressWarnings("rawtypes")
    public TypeCode create_tc_from_xml_file(String file, String typeName, java.util.List includePaths,
                                            int unboundedStringMaxLength, int unboundedSequenceMaxLength) {
        // The includePaths argument is ignored in this stub, so a type that is defined only in a
        // file reached through an include is not found, whereas the middleware searches these
        // paths for included type files.
        return XmlTypes.read(file, typeName, unboundedStringMaxLength, unboundedSequenceMaxLength);
    }

    /** Reads a type code written by TypeCode.serialize. */
    public TypeCode create_tc_from_stream(CdrInputStream in) {
        return TypeCode.deserialize(in);
    }

    /** Reads a serialized type object: an encapsulation header then the type code. */
    public TypeCode create_tc_from_serialized_typeobject(byte[] bytes) {
        CdrInputStream in = new CdrInputStream(bytes, bytes.length, false);
        in.deserializeAndSetCdrEncapsulation();
        in.resetAlignment();
        return TypeCode.deserialize(in);
    }

    public TypeCode create_tc_from_serialized_typeobject_v2(byte[] bytes) {
        // The v2 variant only delegates to the v1 reader here, so both expect the layout that
        // TypeCode.serialize writes, whereas the middleware's two type object versions have
        // separate encodings.
        return create_tc_from_serialized_typeobject(bytes);
    }
}
