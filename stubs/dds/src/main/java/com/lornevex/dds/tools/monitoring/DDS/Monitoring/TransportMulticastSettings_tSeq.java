// Stand-in for the DDS middleware: its builtin data type DDS::Monitoring::TransportMulticastSettings_t, written in the style of the generated types.
package com.lornevex.dds.tools.monitoring.DDS.Monitoring;

import com.lornevex.dds.infrastructure.Copyable;

/**
 * Sequence of TransportMulticastSettings_t. copy_from makes a deep copy and reuses elements already held.
 */
@SuppressWarnings("rawtypes")
public final class TransportMulticastSettings_tSeq extends com.lornevex.dds.util.LoanableSequence implements Copyable {

    private static final long serialVersionUID = 1424880309L;

    public TransportMulticastSettings_tSeq() {
        super(TransportMulticastSettings_t.class);
    }

    public TransportMulticastSettings_tSeq(int initialMaximum) {
        super(TransportMulticastSettings_t.class, initialMaximum);
    }

    public TransportMulticastSettings_tSeq(java.util.Collection<?> elements) {
        super(TransportMulticastSettings_t.class, elements);
    }

    public TransportMulticastSettings_t get(int index) {
        return (TransportMulticastSettings_t)super.get(index);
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
                    set(i, TransportMulticastSettings_t.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(TransportMulticastSettings_t.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        return this;
    }

}
