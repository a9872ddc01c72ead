// Stand-in for the DDS middleware API: the enumeration InstanceStateConsistencyKind.
package com.lornevex.dds.infrastructure;

/** Enumeration InstanceStateConsistencyKind. */
public class InstanceStateConsistencyKind extends com.lornevex.dds.util.Enum {
    private static final long serialVersionUID = 1L;

    public static final InstanceStateConsistencyKind NO_RECOVER_INSTANCE_STATE_CONSISTENCY = new InstanceStateConsistencyKind("NO_RECOVER_INSTANCE_STATE_CONSISTENCY", 0);
    public static final InstanceStateConsistencyKind RECOVER_INSTANCE_STATE_CONSISTENCY = new InstanceStateConsistencyKind("RECOVER_INSTANCE_STATE_CONSISTENCY", 1);

    private InstanceStateConsistencyKind(String name, int ordinal) {
        super(name, ordinal);
    }

    public static InstanceStateConsistencyKind valueOf(int ordinal) {
        return (InstanceStateConsistencyKind) findByOrdinal(InstanceStateConsistencyKind.class, ordinal);
    }

    private Object readResolve() {
        return valueOf(ordinal());
    }
}
