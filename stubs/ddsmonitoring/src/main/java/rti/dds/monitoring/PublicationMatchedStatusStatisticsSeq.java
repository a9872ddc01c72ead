// Stand-in for the DDS middleware: its builtin data type rti::dds::monitoring::PublicationMatchedStatusStatistics, written in the style of the generated types.
package rti.dds.monitoring;

import com.lornevex.dds.infrastructure.Copyable;

/**
 * Sequence of PublicationMatchedStatusStatistics. copy_from makes a deep copy and reuses elements already held.
 */
@SuppressWarnings("rawtypes")
public final class PublicationMatchedStatusStatisticsSeq extends com.lornevex.dds.util.LoanableSequence implements Copyable {

    private static final long serialVersionUID = 16303981L;

    public PublicationMatchedStatusStatisticsSeq() {
        super(PublicationMatchedStatusStatistics.class);
    }

    public PublicationMatchedStatusStatisticsSeq(int initialMaximum) {
        super(PublicationMatchedStatusStatistics.class, initialMaximum);
    }

    public PublicationMatchedStatusStatisticsSeq(java.util.Collection<?> elements) {
        super(PublicationMatchedStatusStatistics.class, elements);
    }

    public PublicationMatchedStatusStatistics get(int index) {
        return (PublicationMatchedStatusStatistics)super.get(index);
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
                    set(i, PublicationMatchedStatusStatistics.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(PublicationMatchedStatusStatistics.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        return this;
    }

}
