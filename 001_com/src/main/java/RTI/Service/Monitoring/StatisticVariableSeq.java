/*
 * Sequence container for StatisticVariable elements. Its copy_from brings this sequence to the
 * source's length and contents, copying into elements it already holds instead of replacing them.
 */
package RTI.Service.Monitoring;

import com.lornevex.dds.infrastructure.Copyable;

/**
 * Sequence of StatisticVariable. copy_from makes a deep copy and reuses elements already held.
 */
@SuppressWarnings("rawtypes")
public final class StatisticVariableSeq extends com.lornevex.dds.util.LoanableSequence implements Copyable {

    private static final long serialVersionUID = 970933343L;

    public StatisticVariableSeq() {
        super(StatisticVariable.class);
    }

    public StatisticVariableSeq(int initialMaximum) {
        super(StatisticVariable.class, initialMaximum);
    }

    public StatisticVariableSeq(java.util.Collection<?> elements) {
        super(StatisticVariable.class, elements);
    }

    public StatisticVariable get(int index) {
        return (StatisticVariable)super.get(index);
    }

    @Override
    public Object copy_from(Object src) {

        com.lornevex.dds.util.Sequence typedSrc = (com.lornevex.dds.util.Sequence) src;
        int srcSize = typedSrc.size();
        int origSize = size();

        // Capacity is raised first so that add() in the second loop never exceeds the maximum.
        if (getMaximum() < srcSize) {
            setMaximum(srcSize);
        }

        // A shorter source trims the tail; e.g. with 4 held and 2 in the source, indices 2 and 3
        // are removed and the later loops stop at srcSize.
        if (srcSize < origSize) {
            removeRange(srcSize,origSize);
        }

        // Overlapping slots are copied in place; a null source slot nulls the target, and a null
        // target gets a new element before the copy.
        for (int i = 0; i < origSize && i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                set(i, null);
            } else {
                if (get(i) == null) {
                    set(i, StatisticVariable.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        // Extra source slots are appended; e.g. with 3 held and 5 in the source, indices 3 and 4
        // are added.
        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(StatisticVariable.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        return this;
    }

}
