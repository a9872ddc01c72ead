// Stand-in for the DDS middleware API: the enumeration LivelinessQosPolicyKind.
package com.lornevex.dds.infrastructure;

/** Enumeration LivelinessQosPolicyKind. */
public class LivelinessQosPolicyKind extends com.lornevex.dds.util.Enum {
    private static final long serialVersionUID = 1L;

    public static final LivelinessQosPolicyKind AUTOMATIC_LIVELINESS_QOS = new LivelinessQosPolicyKind("AUTOMATIC_LIVELINESS_QOS", 0);
    public static final LivelinessQosPolicyKind MANUAL_BY_PARTICIPANT_LIVELINESS_QOS = new LivelinessQosPolicyKind("MANUAL_BY_PARTICIPANT_LIVELINESS_QOS", 1);
    public static final LivelinessQosPolicyKind MANUAL_BY_TOPIC_LIVELINESS_QOS = new LivelinessQosPolicyKind("MANUAL_BY_TOPIC_LIVELINESS_QOS", 2);

    private LivelinessQosPolicyKind(String name, int ordinal) {
        super(name, ordinal);
    }

    public static LivelinessQosPolicyKind valueOf(int ordinal) {
        return (LivelinessQosPolicyKind) findByOrdinal(LivelinessQosPolicyKind.class, ordinal);
    }

    private Object readResolve() {
        return valueOf(ordinal());
    }
}
