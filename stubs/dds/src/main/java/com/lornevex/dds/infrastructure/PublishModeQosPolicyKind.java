// Stand-in for the DDS middleware API: the enumeration PublishModeQosPolicyKind.
package com.lornevex.dds.infrastructure;

/** Enumeration PublishModeQosPolicyKind. */
public class PublishModeQosPolicyKind extends com.lornevex.dds.util.Enum {
    private static final long serialVersionUID = 1L;

    public static final PublishModeQosPolicyKind SYNCHRONOUS_PUBLISH_MODE_QOS = new PublishModeQosPolicyKind("SYNCHRONOUS_PUBLISH_MODE_QOS", 0);
    public static final PublishModeQosPolicyKind ASYNCHRONOUS_PUBLISH_MODE_QOS = new PublishModeQosPolicyKind("ASYNCHRONOUS_PUBLISH_MODE_QOS", 1);

    private PublishModeQosPolicyKind(String name, int ordinal) {
        super(name, ordinal);
    }

    public static PublishModeQosPolicyKind valueOf(int ordinal) {
        return (PublishModeQosPolicyKind) findByOrdinal(PublishModeQosPolicyKind.class, ordinal);
    }

    private Object readResolve() {
        return valueOf(ordinal());
    }
}
