// Stand-in for the DDS middleware API: the data type GroupDataQosPolicy.
package com.lornevex.dds.infrastructure;

/** Data type GroupDataQosPolicy. */
public class GroupDataQosPolicy extends QosPolicy implements Copyable {
    private static final long serialVersionUID = 1L;

    public ByteSeq value = new ByteSeq();

    public GroupDataQosPolicy() {
    }

    public GroupDataQosPolicy(GroupDataQosPolicy src) {
        copy_from(src);
    }

    public static GroupDataQosPolicy create() {
        return new GroupDataQosPolicy();
    }

    public Object copy_from(Object src) {
        GroupDataQosPolicy o = (GroupDataQosPolicy) src;
        if (o.value == null) { value = null; } else { if (value == null) { value = new ByteSeq(); } value.copy_from(o.value); }
        return this;
    }

    public boolean equals(Object other) {
        if (!(other instanceof GroupDataQosPolicy)) {
            return false;
        }
        GroupDataQosPolicy o = (GroupDataQosPolicy) other;
        return java.util.Objects.equals(value, o.value);
    }

    public int hashCode() {
        return java.util.Objects.hash(value);
    }

    public String toString() {
        return "GroupDataQosPolicy" + java.util.Arrays.asList(value);
    }
}
