/*
 * Typed sequence of StatisticMetrics on the library's loanable sequence; every constructor passes
 * the element class to the base class, and get casts each element back to it.
 */
package RTI.Service.Monitoring;

import com.lornevex.dds.infrastructure.Copyable;

/**
 * Sequence of StatisticMetrics. copy_from makes a deep copy and reuses elements already held.
 */
@SuppressWarnings("rawtypes")
public final class StatisticMetricsSeq extends com.lornevex.dds.util.LoanableSequence implements Copyable {

    private static final long serialVersionUID = 624866211L;

    public StatisticMetricsSeq() {
        super(StatisticMetrics.class);
    }

    public StatisticMetricsSeq(int initialMaximum) {
        super(StatisticMetrics.class, initialMaximum);
    }

    public StatisticMetricsSeq(java.util.Collection<?> elements) {
        super(StatisticMetrics.class, elements);
    }

    public StatisticMetrics get(int index) {
        return (StatisticMetrics)super.get(index);
    }

    @Override
    public Object copy_from(Object src) {

        com.lornevex.dds.util.Sequence typedSrc = (com.lornevex.dds.util.Sequence) src;
        int srcSize = typedSrc.size();
        int origSize = size();

        // The destination is first sized to the source. Example: with 5 held and 3 in src, indexes
        // 3 and 4 are removed and 0 to 2 are copied into the existing objects. With 2 held and 4
        // in src, 0 and 1 are copied and two new elements are appended.
        if (getMaximum() < srcSize) {
            setMaximum(srcSize);
        }

        if (srcSize < origSize) {
            removeRange(srcSize,origSize);
        }

        for (int i = 0; i < origSize && i < srcSize; ++i) {
            // A null source slot becomes null here; a null destination slot gets a new zeroed
            // element before the copy.
            if (typedSrc.get(i) == null) {
                set(i, null);
            } else {
                if (get(i) == null) {
                    set(i, StatisticMetrics.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(StatisticMetrics.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        return this;
    }

}
