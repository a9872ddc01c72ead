// Stand-in for the DDS middleware API: the data type DataTagQosPolicy.
package com.lornevex.dds.infrastructure;

/** Data type DataTagQosPolicy. */
public class DataTagQosPolicy extends QosPolicy implements Copyable {
    private static final long serialVersionUID = 1L;

    public TagSeq tags = new TagSeq();

    public DataTagQosPolicy() {
    }

    public DataTagQosPolicy(DataTagQosPolicy src) {
        copy_from(src);
    }

    public static DataTagQosPolicy create() {
        return new DataTagQosPolicy();
    }

    public Object copy_from(Object src) {
        DataTagQosPolicy o = (DataTagQosPolicy) src;
        if (o.tags == null) { tags = null; } else { if (tags == null) { tags = new TagSeq(); } tags.copy_from(o.tags); }
        return this;
    }

    public boolean equals(Object other) {
        if (!(other instanceof DataTagQosPolicy)) {
            return false;
        }
        DataTagQosPolicy o = (DataTagQosPolicy) other;
        return java.util.Objects.equals(tags, o.tags);
    }

    public int hashCode() {
        return java.util.Objects.hash(tags);
    }

    public String toString() {
        return "DataTagQosPolicy" + java.util.Arrays.asList(tags);
    }
}
