/*
 * Holds a growable, loanable sequence of RoutingServiceStatusSet samples. Its copy_from turns this
 * sequence into an element-by-element deep copy of another one. It resizes first and reuses
 * samples already in place.
 */
package RTI.RoutingService.Monitoring;

import com.lornevex.dds.infrastructure.Copyable;

/**
 * Sequence of RoutingServiceStatusSet. copy_from makes a deep copy and reuses elements already held.
 */
@SuppressWarnings("rawtypes")
public final class RoutingServiceStatusSetSeq extends com.lornevex.dds.util.LoanableSequence implements Copyable {

    private static final long serialVersionUID = 245806763L;

    public RoutingServiceStatusSetSeq() {
        super(RoutingServiceStatusSet.class);
    }

    public RoutingServiceStatusSetSeq(int initialMaximum) {
        super(RoutingServiceStatusSet.class, initialMaximum);
    }

    public RoutingServiceStatusSetSeq(java.util.Collection<?> elements) {
        super(RoutingServiceStatusSet.class, elements);
    }

    public RoutingServiceStatusSet get(int index) {
        return (RoutingServiceStatusSet)super.get(index);
    }

    @Override
    public Object copy_from(Object src) {

        com.lornevex.dds.util.Sequence typedSrc = (com.lornevex.dds.util.Sequence) src;
        int srcSize = typedSrc.size();
        int origSize = size();

        // Raises capacity to the source size before any add.
        if (getMaximum() < srcSize) {
            setMaximum(srcSize);
        }

        // Drops surplus elements first. Copying a 2-element source into a 5-element sequence
        // removes indexes 2 to 4, so the first loop only overwrites slots that stay.
        if (srcSize < origSize) {
            removeRange(srcSize,origSize);
        }

        for (int i = 0; i < origSize && i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                set(i, null);
            } else {
                // An empty slot gets a fresh sample so copy_from has a target. Null source entries
                // stay null here and in the append loop.
                if (get(i) == null) {
                    set(i, RoutingServiceStatusSet.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        // Runs only when the source is longer. For example, 5 into 2 appends indexes 2 to 4, each
        // as a new deep copy or a null.
        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(RoutingServiceStatusSet.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        return this;
    }

}
