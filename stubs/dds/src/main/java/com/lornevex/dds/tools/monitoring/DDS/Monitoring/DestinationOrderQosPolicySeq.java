// Stand-in for the DDS middleware: its builtin data type DDS::Monitoring::DestinationOrderQosPolicy, written in the style of the generated types.
package com.lornevex.dds.tools.monitoring.DDS.Monitoring;

import com.lornevex.dds.infrastructure.Copyable;

/**
 * Sequence of DestinationOrderQosPolicy. copy_from makes a deep copy and reuses elements already held.
 */
@SuppressWarnings("rawtypes")
public final class DestinationOrderQosPolicySeq extends com.lornevex.dds.util.LoanableSequence implements Copyable {

    private static final long serialVersionUID = 92432380L;

    public DestinationOrderQosPolicySeq() {
        super(DestinationOrderQosPolicy.class);
    }

    public DestinationOrderQosPolicySeq(int initialMaximum) {
        super(DestinationOrderQosPolicy.class, initialMaximum);
    }

    public DestinationOrderQosPolicySeq(java.util.Collection<?> elements) {
        super(DestinationOrderQosPolicy.class, elements);
    }

    public DestinationOrderQosPolicy get(int index) {
        return (DestinationOrderQosPolicy)super.get(index);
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
                    set(i, DestinationOrderQosPolicy.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(DestinationOrderQosPolicy.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        return this;
    }

}
