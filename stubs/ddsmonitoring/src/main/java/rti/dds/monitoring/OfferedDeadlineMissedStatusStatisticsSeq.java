// Stand-in for the DDS middleware: its builtin data type rti::dds::monitoring::OfferedDeadlineMissedStatusStatistics, written in the style of the generated types.
package rti.dds.monitoring;

import com.lornevex.dds.infrastructure.Copyable;

/**
 * Sequence of OfferedDeadlineMissedStatusStatistics. copy_from makes a deep copy and reuses elements already held.
 */
@SuppressWarnings("rawtypes")
public final class OfferedDeadlineMissedStatusStatisticsSeq extends com.lornevex.dds.util.LoanableSequence implements Copyable {

    private static final long serialVersionUID = 287101879L;

    public OfferedDeadlineMissedStatusStatisticsSeq() {
        super(OfferedDeadlineMissedStatusStatistics.class);
    }

    public OfferedDeadlineMissedStatusStatisticsSeq(int initialMaximum) {
        super(OfferedDeadlineMissedStatusStatistics.class, initialMaximum);
    }

    public OfferedDeadlineMissedStatusStatisticsSeq(java.util.Collection<?> elements) {
        super(OfferedDeadlineMissedStatusStatistics.class, elements);
    }

    public OfferedDeadlineMissedStatusStatistics get(int index) {
        return (OfferedDeadlineMissedStatusStatistics)super.get(index);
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
                    set(i, OfferedDeadlineMissedStatusStatistics.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(OfferedDeadlineMissedStatusStatistics.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        return this;
    }

}
