// Stand-in for the DDS middleware API: the enumeration OwnershipQosPolicyKind.
package com.lornevex.dds.infrastructure;

/** Enumeration OwnershipQosPolicyKind. */
public class OwnershipQosPolicyKind extends com.lornevex.dds.util.Enum {
    private static final long serialVersionUID = 1L;

    public static final OwnershipQosPolicyKind SHARED_OWNERSHIP_QOS = new OwnershipQosPolicyKind("SHARED_OWNERSHIP_QOS", 0);
    public static final OwnershipQosPolicyKind EXCLUSIVE_OWNERSHIP_QOS = new OwnershipQosPolicyKind("EXCLUSIVE_OWNERSHIP_QOS", 1);

    private OwnershipQosPolicyKind(String name, int ordinal) {
        super(name, ordinal);
    }

    public static OwnershipQosPolicyKind valueOf(int ordinal) {
        return (OwnershipQosPolicyKind) findByOrdinal(OwnershipQosPolicyKind.class, ordinal);
    }

    private Object readResolve() {
        return valueOf(ordinal());
    }
}
