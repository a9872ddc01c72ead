// Stand-in for the DDS middleware: its builtin data type DDS::Monitoring::ParticipantTrustAlgorithmInfo, written in the style of the generated types.
package com.lornevex.dds.tools.monitoring.DDS.Monitoring;

import com.lornevex.dds.infrastructure.Copyable;

/**
 * Sequence of ParticipantTrustAlgorithmInfo. copy_from makes a deep copy and reuses elements already held.
 */
@SuppressWarnings("rawtypes")
public final class ParticipantTrustAlgorithmInfoSeq extends com.lornevex.dds.util.LoanableSequence implements Copyable {

    private static final long serialVersionUID = 170236411L;

    public ParticipantTrustAlgorithmInfoSeq() {
        super(ParticipantTrustAlgorithmInfo.class);
    }

    public ParticipantTrustAlgorithmInfoSeq(int initialMaximum) {
        super(ParticipantTrustAlgorithmInfo.class, initialMaximum);
    }

    public ParticipantTrustAlgorithmInfoSeq(java.util.Collection<?> elements) {
        super(ParticipantTrustAlgorithmInfo.class, elements);
    }

    public ParticipantTrustAlgorithmInfo get(int index) {
        return (ParticipantTrustAlgorithmInfo)super.get(index);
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
                    set(i, ParticipantTrustAlgorithmInfo.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(ParticipantTrustAlgorithmInfo.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        return this;
    }

}
