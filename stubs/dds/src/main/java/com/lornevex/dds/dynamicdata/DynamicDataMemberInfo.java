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
}
