// Stand-in for the DDS middleware: its builtin data type rti::dds::monitoring::SubscriptionMatchedStatusStatistics, written in the style of the generated types.
package rti.dds.monitoring;

import com.lornevex.dds.infrastructure.Copyable;

/**
 * Sequence of SubscriptionMatchedStatusStatistics. copy_from makes a deep copy and reuses elements already held.
 */
@SuppressWarnings("rawtypes")
public final class SubscriptionMatchedStatusStatisticsSeq extends com.lornevex.dds.util.LoanableSequence implements Copyable {

    private static final long serialVersionUID = 707954687L;

    public SubscriptionMatchedStatusStatisticsSeq() {
        super(SubscriptionMatchedStatusStatistics.class);
    }

    public SubscriptionMatchedStatusStatisticsSeq(int initialMaximum) {
        super(SubscriptionMatchedStatusStatistics.class, initialMaximum);
    }

    public SubscriptionMatchedStatusStatisticsSeq(java.util.Collection<?> elements) {
        super(SubscriptionMatchedStatusStatistics.class, elements);
    }

    public SubscriptionMatchedStatusStatistics get(int index) {
        return (SubscriptionMatchedStatusStatistics)super.get(index);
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
                    set(i, SubscriptionMatchedStatusStatistics.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(SubscriptionMatchedStatusStatistics.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        return this;
    }

}
