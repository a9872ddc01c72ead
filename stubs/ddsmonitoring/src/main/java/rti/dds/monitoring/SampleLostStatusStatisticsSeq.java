// Stand-in for the DDS middleware: its builtin data type rti::dds::monitoring::SampleLostStatusStatistics, written in the style of the generated types.
package rti.dds.monitoring;

import com.lornevex.dds.infrastructure.Copyable;

/**
 * Sequence of SampleLostStatusStatistics. copy_from makes a deep copy and reuses elements already held.
 */
@SuppressWarnings("rawtypes")
public final class SampleLostStatusStatisticsSeq extends com.lornevex.dds.util.LoanableSequence implements Copyable {

    private static final long serialVersionUID = 1315125910L;

    public SampleLostStatusStatisticsSeq() {
        super(SampleLostStatusStatistics.class);
    }

    public SampleLostStatusStatisticsSeq(int initialMaximum) {
        super(SampleLostStatusStatistics.class, initialMaximum);
    }

    public SampleLostStatusStatisticsSeq(java.util.Collection<?> elements) {
        super(SampleLostStatusStatistics.class, elements);
    }

    public SampleLostStatusStatistics get(int index) {
        return (SampleLostStatusStatistics)super.get(index);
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
                    set(i, SampleLostStatusStatistics.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(SampleLostStatusStatistics.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        return this;
    }

}
