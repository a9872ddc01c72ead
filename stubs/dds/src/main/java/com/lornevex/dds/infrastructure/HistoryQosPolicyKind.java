// Stand-in for the DDS middleware API: the enumeration HistoryQosPolicyKind.
package com.lornevex.dds.infrastructure;

/** Enumeration HistoryQosPolicyKind. */
public class HistoryQosPolicyKind extends com.lornevex.dds.util.Enum {
    private static final long serialVersionUID = 1L;

    public static final HistoryQosPolicyKind KEEP_LAST_HISTORY_QOS = new HistoryQosPolicyKind("KEEP_LAST_HISTORY_QOS", 0);
    public static final HistoryQosPolicyKind KEEP_ALL_HISTORY_QOS = new HistoryQosPolicyKind("KEEP_ALL_HISTORY_QOS", 1);

    private HistoryQosPolicyKind(String name, int ordinal) {
        super(name, ordinal);
    }

    public static HistoryQosPolicyKind valueOf(int ordinal) {
        return (HistoryQosPolicyKind) findByOrdinal(HistoryQosPolicyKind.class, ordinal);
    }

    private Object readResolve() {
        return valueOf(ordinal());
    }
}
