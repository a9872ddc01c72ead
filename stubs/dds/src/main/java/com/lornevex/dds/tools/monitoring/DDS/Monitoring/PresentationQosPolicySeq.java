// Stand-in for the DDS middleware: its builtin data type DDS::Monitoring::PresentationQosPolicy, written in the style of the generated types.
package com.lornevex.dds.tools.monitoring.DDS.Monitoring;

import com.lornevex.dds.infrastructure.Copyable;

/**
 * Sequence of PresentationQosPolicy. copy_from makes a deep copy and reuses elements already held.
 */
@SuppressWarnings("rawtypes")
public final class PresentationQosPolicySeq extends com.lornevex.dds.util.LoanableSequence implements Copyable {

    private static final long serialVersionUID = 654639853L;

    public PresentationQosPolicySeq() {
        super(PresentationQosPolicy.class);
    }

    public PresentationQosPolicySeq(int initialMaximum) {
        super(PresentationQosPolicy.class, initialMaximum);
    }

    public PresentationQosPolicySeq(java.util.Collection<?> elements) {
        super(PresentationQosPolicy.class, elements);
    }

    public PresentationQosPolicy get(int index) {
        return (PresentationQosPolicy)super.get(index);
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
                    set(i, PresentationQosPolicy.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(PresentationQosPolicy.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        return this;
    }

}
