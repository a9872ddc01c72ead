// Stand-in for the DDS middleware: its builtin data type rti::dds::monitoring::DataWriterProtocolStatusStatistics, written in the style of the generated types.
package rti.dds.monitoring;

import com.lornevex.dds.infrastructure.Copyable;

/**
 * Sequence of DataWriterProtocolStatusStatistics. copy_from makes a deep copy and reuses elements already held.
 */
@SuppressWarnings("rawtypes")
public final class DataWriterProtocolStatusStatisticsSeq extends com.lornevex.dds.util.LoanableSequence implements Copyable {

    private static final long serialVersionUID = 95340945L;

    public DataWriterProtocolStatusStatisticsSeq() {
        super(DataWriterProtocolStatusStatistics.class);
    }

    public DataWriterProtocolStatusStatisticsSeq(int initialMaximum) {
        super(DataWriterProtocolStatusStatistics.class, initialMaximum);
    }

    public DataWriterProtocolStatusStatisticsSeq(java.util.Collection<?> elements) {
        super(DataWriterProtocolStatusStatistics.class, elements);
    }

    public DataWriterProtocolStatusStatistics get(int index) {
        return (DataWriterProtocolStatusStatistics)super.get(index);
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
                    set(i, DataWriterProtocolStatusStatistics.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(DataWriterProtocolStatusStatistics.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        return this;
    }

}
