// Stand-in for the DDS middleware: its builtin data type rti::dds::monitoring::OfferedIncompatibleQosStatusStatistics, written in the style of the generated types.
package rti.dds.monitoring;

import com.lornevex.dds.infrastructure.Copyable;

/**
 * Sequence of OfferedIncompatibleQosStatusStatistics. copy_from makes a deep copy and reuses elements already held.
 */
@SuppressWarnings("rawtypes")
public final class OfferedIncompatibleQosStatusStatisticsSeq extends com.lornevex.dds.util.LoanableSequence implements Copyable {

    private static final long serialVersionUID = 1855299685L;

    public OfferedIncompatibleQosStatusStatisticsSeq() {
        super(OfferedIncompatibleQosStatusStatistics.class);
    }

    public OfferedIncompatibleQosStatusStatisticsSeq(int initialMaximum) {
        super(OfferedIncompatibleQosStatusStatistics.class, initialMaximum);
    }

    public OfferedIncompatibleQosStatusStatisticsSeq(java.util.Collection<?> elements) {
        super(OfferedIncompatibleQosStatusStatistics.class, elements);
    }

    public OfferedIncompatibleQosStatusStatistics get(int index) {
        return (OfferedIncompatibleQosStatusStatistics)super.get(index);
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
                    set(i, OfferedIncompatibleQosStatusStatistics.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(OfferedIncompatibleQosStatusStatistics.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        return this;
    }

}
