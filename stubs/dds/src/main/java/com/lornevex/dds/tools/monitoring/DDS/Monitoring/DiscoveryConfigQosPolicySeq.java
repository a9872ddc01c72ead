// Stand-in for the DDS middleware: its builtin data type DDS::Monitoring::DiscoveryConfigQosPolicy, written in the style of the generated types.
package com.lornevex.dds.tools.monitoring.DDS.Monitoring;

import com.lornevex.dds.infrastructure.Copyable;

/**
 * Sequence of DiscoveryConfigQosPolicy. copy_from makes a deep copy and reuses elements already held.
 */
@SuppressWarnings("rawtypes")
public final class DiscoveryConfigQosPolicySeq extends com.lornevex.dds.util.LoanableSequence implements Copyable {

    private static final long serialVersionUID = 1883480836L;

    public DiscoveryConfigQosPolicySeq() {
        super(DiscoveryConfigQosPolicy.class);
    }

    public DiscoveryConfigQosPolicySeq(int initialMaximum) {
        super(DiscoveryConfigQosPolicy.class, initialMaximum);
    }

    public DiscoveryConfigQosPolicySeq(java.util.Collection<?> elements) {
        super(DiscoveryConfigQosPolicy.class, elements);
    }

    public DiscoveryConfigQosPolicy get(int index) {
        return (DiscoveryConfigQosPolicy)super.get(index);
    }

    @Override
    public Object copy_from(Object src) {

        com.lornevex.dds.util.Sequence typedSrc = (com.lornevex.dds.util.Sequence) src;
        int srcSize = typedSrc.size();
        int origSize = size();

        if (getMaximum() < srcSize) {
            setMaximum(srcSize);
        }

        if (srcSize < origSize) {
            removeRange(srcSize,origSize);
        }

        for (int i = 0; i < origSize && i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                set(i, null);
            } else {
                if (get(i) == null) {
                    set(i, DiscoveryConfigQosPolicy.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(DiscoveryConfigQosPolicy.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        return this;
    }

}
