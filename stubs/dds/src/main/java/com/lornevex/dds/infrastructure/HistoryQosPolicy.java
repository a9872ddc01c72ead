// Stand-in for the DDS middleware API: the data type HistoryQosPolicy.
package com.lornevex.dds.infrastructure;

/** Data type HistoryQosPolicy. */
public class HistoryQosPolicy extends QosPolicy implements Copyable {
    private static final long serialVersionUID = 1L;

    public HistoryQosPolicyKind kind = HistoryQosPolicyKind.KEEP_LAST_HISTORY_QOS;
    public int depth = 1;

    public HistoryQosPolicy() {
    }

    public HistoryQosPolicy(HistoryQosPolicy src) {
        copy_from(src);
    }

    public static HistoryQosPolicy create() {
        return new HistoryQosPolicy();
    }

    public Object copy_from(Object src) {
        HistoryQosPolicy o = (HistoryQosPolicy) src;
        kind = o.kind;
        depth = o.depth;
        return this;
    }

    public boolean equals(Object other) {
        if (!(other instanceof HistoryQosPolicy)) {
            return false;
        }
        HistoryQosPolicy o = (HistoryQosPolicy) other;
        return java.util.Objects.equals(kind, o.kind) && java.util.Objects.equals(depth, o.depth);
    }

    public int hashCode() {
        return java.util.Objects.hash(kind, depth);
    }

    public String toString() {
        return "HistoryQosPolicy" + java.util.Arrays.asList(kind, depth);
    }
}
