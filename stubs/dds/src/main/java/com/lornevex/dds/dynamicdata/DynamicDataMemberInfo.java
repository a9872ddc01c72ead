// Stand-in for the DDS middleware API: information about one member of a DynamicData sample.
package com.lornevex.dds.dynamicdata;

import com.lornevex.dds.typecode.TCKind;

public class DynamicDataMemberInfo {
    public int member_id;
    public String member_name;
    public TCKind member_kind;
    public int element_count;
    public TCKind element_kind;
    public boolean member_exists;
    public int representation_count;

    public DynamicDataMemberInfo() {
    }

    public DynamicDataMemberInfo(int memberId, String memberName, boolean memberExists, TCKind memberKind,
                                 int representationCount, int elementCount, TCKind elementKind) {
        this.member_id = memberId;
        this.member_name = memberName;
        this.member_exists = memberExists;
        this.member_kind = memberKind;
        this.representation_count = representationCount;
        this.element_count = elementCount;
        this.element_kind = elementKind;
    }
}
