// Stand-in for the DDS middleware: its builtin data type DDS::Monitoring::OwnershipStrengthQosPolicy, written in the style of the generated types.
package com.lornevex.dds.tools.monitoring.DDS.Monitoring;

import com.lornevex.dds.infrastructure.Copyable;

/**
 * Sequence of OwnershipStrengthQosPolicy. copy_from makes a deep copy and reuses elements already held.
 */
@SuppressWarnings("rawtypes")
public final class OwnershipStrengthQosPolicySeq extends com.lornevex.dds.util.LoanableSequence implements Copyable {

    private static final long serialVersionUID = 1945623952L;

    public OwnershipStrengthQosPolicySeq() {
        super(OwnershipStrengthQosPolicy.class);
    }

    public OwnershipStrengthQosPolicySeq(int initialMaximum) {
        super(OwnershipStrengthQosPolicy.class, initialMaximum);
    }

    public OwnershipStrengthQosPolicySeq(java.util.Collection<?> elements) {
        super(OwnershipStrengthQosPolicy.class, elements);
    }

    public OwnershipStrengthQosPolicy get(int index) {
        return (OwnershipStrengthQosPolicy)super.get(index);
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
                    set(i, OwnershipStrengthQosPolicy.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(OwnershipStrengthQosPolicy.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        return this;
    }

}
