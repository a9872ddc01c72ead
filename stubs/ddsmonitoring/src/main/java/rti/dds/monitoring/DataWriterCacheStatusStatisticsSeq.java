// Stand-in for the DDS middleware: its builtin data type rti::dds::monitoring::DataWriterCacheStatusStatistics, written in the style of the generated types.
package rti.dds.monitoring;

import com.lornevex.dds.infrastructure.Copyable;

/**
 * Sequence of DataWriterCacheStatusStatistics. copy_from makes a deep copy and reuses elements already held.
 */
@SuppressWarnings("rawtypes")
public final class DataWriterCacheStatusStatisticsSeq extends com.lornevex.dds.util.LoanableSequence implements Copyable {

    private static final long serialVersionUID = 1970147222L;

    public DataWriterCacheStatusStatisticsSeq() {
        super(DataWriterCacheStatusStatistics.class);
    }

    public DataWriterCacheStatusStatisticsSeq(int initialMaximum) {
        super(DataWriterCacheStatusStatistics.class, initialMaximum);
    }

    public DataWriterCacheStatusStatisticsSeq(java.util.Collection<?> elements) {
        super(DataWriterCacheStatusStatistics.class, elements);
    }

    public DataWriterCacheStatusStatistics get(int index) {
        return (DataWriterCacheStatusStatistics)super.get(index);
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
                    set(i, DataWriterCacheStatusStatistics.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(DataWriterCacheStatusStatistics.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        return this;
    }

}
