// Stand-in for the DDS middleware API: a member of a struct or value type, as given to TypeCodeFactory.
package com.lornevex.dds.typecode;

public class StructMember {
    public String name;
    public boolean is_pointer;
    public short bits;
    public boolean is_key;
    public TypeCode type;
    public int id = -1;
    public boolean is_optional;
    public Annotations annotations;

    public StructMember(String name, boolean isPointer, short bits, boolean isKey, TypeCode type) {
        this.name = name;
        this.is_pointer = isPointer;
        this.bits = bits;
        this.is_key = isKey;
        this.type = type;
    }

    public StructMember(String name, boolean isPointer, short bits, boolean isKey, TypeCode type, int id, boolean isOptional) {
        this(name, isPointer, bits, isKey, type);
        this.id = id;
        this.is_optional = isOptional;
    }

    /**
     * This stub ignores isExternal and stores no external flag, so nothing can later tell an
     * external member from any other.
     */
    public StructMember(String name, boolean isPointer, short bits, boolean isKey, TypeCode type, int id, boolean isOptional,
                        Annotations annotations, boolean isExternal) {
        this(name, isPointer, bits, isKey, type, id, isOptional);
        this.annotations = annotations;
    }
}
