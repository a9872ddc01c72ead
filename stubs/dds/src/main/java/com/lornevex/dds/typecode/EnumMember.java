// Stand-in for the DDS middleware API: an enumerator (name and ordinal value).
package com.lornevex.dds.typecode;

public class EnumMember {
    public String name;
    public int ordinal;

    public EnumMember(String name, int ordinal) {
        this.name = name;
        this.ordinal = ordinal;
    }
}
