// Stand-in for the DDS middleware API: the enumeration QosPolicyId_t.
package com.lornevex.dds.infrastructure;

/** Enumeration QosPolicyId_t. */
public class QosPolicyId_t extends com.lornevex.dds.util.Enum {
    private static final long serialVersionUID = 1L;

    public static final QosPolicyId_t INVALID_QOS_POLICY_ID = new QosPolicyId_t("INVALID_QOS_POLICY_ID", 0);
    public static final QosPolicyId_t USERDATA_QOS_POLICY_ID = new QosPolicyId_t("USERDATA_QOS_POLICY_ID", 1);
    public static final QosPolicyId_t DURABILITY_QOS_POLICY_ID = new QosPolicyId_t("DURABILITY_QOS_POLICY_ID", 2);
    public static final QosPolicyId_t PRESENTATION_QOS_POLICY_ID = new QosPolicyId_t("PRESENTATION_QOS_POLICY_ID", 3);
    public static final QosPolicyId_t DEADLINE_QOS_POLICY_ID = new QosPolicyId_t("DEADLINE_QOS_POLICY_ID", 4);
    public static final QosPolicyId_t LATENCYBUDGET_QOS_POLICY_ID = new QosPolicyId_t("LATENCYBUDGET_QOS_POLICY_ID", 5);
    public static final QosPolicyId_t OWNERSHIP_QOS_POLICY_ID = new QosPolicyId_t("OWNERSHIP_QOS_POLICY_ID", 6);
    public static final QosPolicyId_t OWNERSHIPSTRENGTH_QOS_POLICY_ID = new QosPolicyId_t("OWNERSHIPSTRENGTH_QOS_POLICY_ID", 7);
    public static final QosPolicyId_t LIVELINESS_QOS_POLICY_ID = new QosPolicyId_t("LIVELINESS_QOS_POLICY_ID", 8);
    public static final QosPolicyId_t TIMEBASEDFILTER_QOS_POLICY_ID = new QosPolicyId_t("TIMEBASEDFILTER_QOS_POLICY_ID", 9);
    public static final QosPolicyId_t PARTITION_QOS_POLICY_ID = new QosPolicyId_t("PARTITION_QOS_POLICY_ID", 10);
    public static final QosPolicyId_t RELIABILITY_QOS_POLICY_ID = new QosPolicyId_t("RELIABILITY_QOS_POLICY_ID", 11);
    public static final QosPolicyId_t DESTINATIONORDER_QOS_POLICY_ID = new QosPolicyId_t("DESTINATIONORDER_QOS_POLICY_ID", 12);
    public static final QosPolicyId_t HISTORY_QOS_POLICY_ID = new QosPolicyId_t("HISTORY_QOS_POLICY_ID", 13);
    public static final QosPolicyId_t RESOURCELIMITS_QOS_POLICY_ID = new QosPolicyId_t("RESOURCELIMITS_QOS_POLICY_ID", 14);
    public static final QosPolicyId_t ENTITYFACTORY_QOS_POLICY_ID = new QosPolicyId_t("ENTITYFACTORY_QOS_POLICY_ID", 15);
    public static final QosPolicyId_t WRITERDATALIFECYCLE_QOS_POLICY_ID = new QosPolicyId_t("WRITERDATALIFECYCLE_QOS_POLICY_ID", 16);
    public static final QosPolicyId_t READERDATALIFECYCLE_QOS_POLICY_ID = new QosPolicyId_t("READERDATALIFECYCLE_QOS_POLICY_ID", 17);
    public static final QosPolicyId_t TOPICDATA_QOS_POLICY_ID = new QosPolicyId_t("TOPICDATA_QOS_POLICY_ID", 18);
    public static final QosPolicyId_t GROUPDATA_QOS_POLICY_ID = new QosPolicyId_t("GROUPDATA_QOS_POLICY_ID", 19);
    public static final QosPolicyId_t TRANSPORTPRIORITY_QOS_POLICY_ID = new QosPolicyId_t("TRANSPORTPRIORITY_QOS_POLICY_ID", 20);
    public static final QosPolicyId_t LIFESPAN_QOS_POLICY_ID = new QosPolicyId_t("LIFESPAN_QOS_POLICY_ID", 21);
    public static final QosPolicyId_t DURABILITYSERVICE_QOS_POLICY_ID = new QosPolicyId_t("DURABILITYSERVICE_QOS_POLICY_ID", 22);
    public static final QosPolicyId_t DATA_REPRESENTATION_QOS_POLICY_ID = new QosPolicyId_t("DATA_REPRESENTATION_QOS_POLICY_ID", 23);
    public static final QosPolicyId_t TYPE_CONSISTENCY_ENFORCEMENT_QOS_POLICY_ID = new QosPolicyId_t("TYPE_CONSISTENCY_ENFORCEMENT_QOS_POLICY_ID", 24);
    public static final QosPolicyId_t DATATAG_QOS_POLICY_ID = new QosPolicyId_t("DATATAG_QOS_POLICY_ID", 25);

    private QosPolicyId_t(String name, int ordinal) {
        super(name, ordinal);
    }

    public static QosPolicyId_t valueOf(int ordinal) {
        return (QosPolicyId_t) findByOrdinal(QosPolicyId_t.class, ordinal);
    }

    private Object readResolve() {
        return valueOf(ordinal());
    }
}
