// Stand-in for the DDS middleware API: the data type PresentationQosPolicy.
package com.lornevex.dds.infrastructure;

/** Data type PresentationQosPolicy. */
public class PresentationQosPolicy extends QosPolicy implements Copyable {
    private static final long serialVersionUID = 1L;

    public PresentationQosPolicyAccessScopeKind access_scope = PresentationQosPolicyAccessScopeKind.INSTANCE_PRESENTATION_QOS;
    public boolean coherent_access;
    public boolean ordered_access;
    public boolean drop_incomplete_coherent_set = true;

    public PresentationQosPolicy() {
    }

    public PresentationQosPolicy(PresentationQosPolicy src) {
        copy_from(src);
    }

    public static PresentationQosPolicy create() {
        return new PresentationQosPolicy();
    }

    public Object copy_from(Object src) {
        PresentationQosPolicy o = (PresentationQosPolicy) src;
        access_scope = o.access_scope;
        coherent_access = o.coherent_access;
        ordered_access = o.ordered_access;
        drop_incomplete_coherent_set = o.drop_incomplete_coherent_set;
        return this;
    }

    public boolean equals(Object other) {
        if (!(other instanceof PresentationQosPolicy)) {
            return false;
        }
        PresentationQosPolicy o = (PresentationQosPolicy) other;
        return java.util.Objects.equals(access_scope, o.access_scope) && java.util.Objects.equals(coherent_access, o.coherent_access) && java.util.Objects.equals(ordered_access, o.ordered_access) && java.util.Objects.equals(drop_incomplete_coherent_set, o.drop_incomplete_coherent_set);
    }

    public int hashCode() {
        return java.util.Objects.hash(access_scope, coherent_access, ordered_access, drop_incomplete_coherent_set);
    }

    public String toString() {
        return "PresentationQosPolicy" + java.util.Arrays.asList(access_scope, coherent_access, ordered_access, drop_incomplete_coherent_set);
    }
}
