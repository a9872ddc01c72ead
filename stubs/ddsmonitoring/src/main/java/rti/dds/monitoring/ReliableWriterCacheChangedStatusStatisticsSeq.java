// Stand-in for the DDS middleware: its builtin data type rti::dds::monitoring::ReliableWriterCacheChangedStatusStatistics, written in the style of the generated types.
package rti.dds.monitoring;

import com.lornevex.dds.infrastructure.Copyable;

/**
 * Sequence of ReliableWriterCacheChangedStatusStatistics. copy_from makes a deep copy and reuses elements already held.
 */
@SuppressWarnings("rawtypes")
public final class ReliableWriterCacheChangedStatusStatisticsSeq extends com.lornevex.dds.util.LoanableSequence implements Copyable {

    private static final long serialVersionUID = 1338539820L;

    public ReliableWriterCacheChangedStatusStatisticsSeq() {
        super(ReliableWriterCacheChangedStatusStatistics.class);
    }

    public ReliableWriterCacheChangedStatusStatisticsSeq(int initialMaximum) {
        super(ReliableWriterCacheChangedStatusStatistics.class, initialMaximum);
    }

    public ReliableWriterCacheChangedStatusStatisticsSeq(java.util.Collection<?> elements) {
        super(ReliableWriterCacheChangedStatusStatistics.class, elements);
    }

    public ReliableWriterCacheChangedStatusStatistics get(int index) {
        return (ReliableWriterCacheChangedStatusStatistics)super.get(index);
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
                    set(i, ReliableWriterCacheChangedStatusStatistics.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(ReliableWriterCacheChangedStatusStatistics.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        return this;
    }

}
