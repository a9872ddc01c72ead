// Stand-in for the DDS middleware API: a member of a union with its case labels.
package com.lornevex.dds.typecode;

public class UnionMember {
    public String name;
    public boolean is_pointer;
    public int[] labels;
    public TypeCode type;
    public int id = -1;
    public Annotations annotations;

    public UnionMember(String name, boolean isPointer, int[] labels, TypeCode type) {
        this.name = name;
        this.is_pointer = isPointer;
        this.labels = labels;
        this.type = type;
    }

    public UnionMember(String name, boolean isPointer, int[] labels, TypeCode type, int id) {
        this(name, isPointer, labels, type);
        this.id = id;
    }

    public UnionMember(String name, boolean isPointer, int[] labels, TypeCode type, int id, Annotations annotations) {
        this(name, isPointer, labels, type, id);
        this.annotations = annotations;
    }
}
