// Stand-in for the DDS middleware API: the data type TopicDataQosPolicy.
package com.lornevex.dds.infrastructure;

/** Data type TopicDataQosPolicy. */
public class TopicDataQosPolicy extends QosPolicy implements Copyable {
    private static final long serialVersionUID = 1L;

    public ByteSeq value = new ByteSeq();

    public TopicDataQosPolicy() {
    }

    public TopicDataQosPolicy(TopicDataQosPolicy src) {
        copy_from(src);
    }

    public static TopicDataQosPolicy create() {
        return new TopicDataQosPolicy();
    }

    public Object copy_from(Object src) {
        TopicDataQosPolicy o = (TopicDataQosPolicy) src;
        if (o.value == null) { value = null; } else { if (value == null) { value = new ByteSeq(); } value.copy_from(o.value); }
        return this;
    }

    public boolean equals(Object other) {
        if (!(other instanceof TopicDataQosPolicy)) {
            return false;
        }
        TopicDataQosPolicy o = (TopicDataQosPolicy) other;
        return java.util.Objects.equals(value, o.value);
    }

    public int hashCode() {
        return java.util.Objects.hash(value);
    }

    public String toString() {
        return "TopicDataQosPolicy" + java.util.Arrays.asList(value);
    }
}
