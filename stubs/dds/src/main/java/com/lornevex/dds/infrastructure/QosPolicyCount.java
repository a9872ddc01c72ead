// Stand-in for the DDS middleware API: the data type QosPolicyCount.
package com.lornevex.dds.infrastructure;

/** Data type QosPolicyCount. */
public class QosPolicyCount implements Copyable, java.io.Serializable {
    private static final long serialVersionUID = 1L;

    public QosPolicyId_t policy_id = QosPolicyId_t.INVALID_QOS_POLICY_ID;
    public int count;

    public QosPolicyCount() {
    }

    public QosPolicyCount(QosPolicyCount src) {
        copy_from(src);
    }

    public static QosPolicyCount create() {
        return new QosPolicyCount();
    }

    public Object copy_from(Object src) {
        QosPolicyCount o = (QosPolicyCount) src;
        policy_id = o.policy_id;
        count = o.count;
        return this;
    }

    public boolean equals(Object other) {
        if (!(other instanceof QosPolicyCount)) {
            return false;
        }
        QosPolicyCount o = (QosPolicyCount) other;
        return java.util.Objects.equals(policy_id, o.policy_id) && java.util.Objects.equals(count, o.count);
    }

    public int hashCode() {
        return java.util.Objects.hash(policy_id, count);
    }

    public String toString() {
        return "QosPolicyCount" + java.util.Arrays.asList(policy_id, count);
    }
}
