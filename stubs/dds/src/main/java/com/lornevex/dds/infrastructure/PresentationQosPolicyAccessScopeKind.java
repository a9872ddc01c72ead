// Stand-in for the DDS middleware API: the enumeration PresentationQosPolicyAccessScopeKind.
package com.lornevex.dds.infrastructure;

/** Enumeration PresentationQosPolicyAccessScopeKind. */
public class PresentationQosPolicyAccessScopeKind extends com.lornevex.dds.util.Enum {
    private static final long serialVersionUID = 1L;

    public static final PresentationQosPolicyAccessScopeKind INSTANCE_PRESENTATION_QOS = new PresentationQosPolicyAccessScopeKind("INSTANCE_PRESENTATION_QOS", 0);
    public static final PresentationQosPolicyAccessScopeKind TOPIC_PRESENTATION_QOS = new PresentationQosPolicyAccessScopeKind("TOPIC_PRESENTATION_QOS", 1);
    public static final PresentationQosPolicyAccessScopeKind GROUP_PRESENTATION_QOS = new PresentationQosPolicyAccessScopeKind("GROUP_PRESENTATION_QOS", 2);
    public static final PresentationQosPolicyAccessScopeKind HIGHEST_OFFERED_PRESENTATION_QOS = new PresentationQosPolicyAccessScopeKind("HIGHEST_OFFERED_PRESENTATION_QOS", 3);

    private PresentationQosPolicyAccessScopeKind(String name, int ordinal) {
        super(name, ordinal);
    }

    public static PresentationQosPolicyAccessScopeKind valueOf(int ordinal) {
        return (PresentationQosPolicyAccessScopeKind) findByOrdinal(PresentationQosPolicyAccessScopeKind.class, ordinal);
    }

    private Object readResolve() {
        return valueOf(ordinal());
    }
}
