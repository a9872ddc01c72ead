// Stand-in for the DDS middleware API: the status kinds.
package com.lornevex.dds.infrastructure;

/** Bits of the communication statuses, combined into status masks. */
public final class StatusKind {
    public static final int STATUS_MASK_NONE = 0;
    public static final int STATUS_MASK_ALL = 0xffffffff;
    public static final int INCONSISTENT_TOPIC_STATUS = 1;
    public static final int OFFERED_DEADLINE_MISSED_STATUS = 1 << 1;
    public static final int REQUESTED_DEADLINE_MISSED_STATUS = 1 << 2;
    public static final int OFFERED_INCOMPATIBLE_QOS_STATUS = 1 << 5;
    public static final int REQUESTED_INCOMPATIBLE_QOS_STATUS = 1 << 6;
    public static final int SAMPLE_LOST_STATUS = 1 << 7;
    public static final int SAMPLE_REJECTED_STATUS = 1 << 8;
    public static final int DATA_ON_READERS_STATUS = 1 << 9;
    public static final int DATA_AVAILABLE_STATUS = 1 << 10;
    public static final int LIVELINESS_LOST_STATUS = 1 << 11;
    public static final int LIVELINESS_CHANGED_STATUS = 1 << 12;
    public static final int PUBLICATION_MATCHED_STATUS = 1 << 13;
    public static final int SUBSCRIPTION_MATCHED_STATUS = 1 << 14;

    private StatusKind() {
    }
}
