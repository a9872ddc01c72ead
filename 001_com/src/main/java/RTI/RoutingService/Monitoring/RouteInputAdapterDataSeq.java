/*
 * Keeps an ordered, resizable list of union samples on top of the library's loanable sequence.
 * copy_from first adjusts capacity and length to match the source, then copies each position,
 * keeping nulls as nulls.
 */
package RTI.RoutingService.Monitoring;

import com.lornevex.dds.infrastructure.Copyable;

/**
 * Sequence of RouteInputAdapterData. copy_from makes a deep copy and reuses elements already held.
 */
@SuppressWarnings("rawtypes")
public final class RouteInputAdapterDataSeq extends com.lornevex.dds.util.LoanableSequence implements Copyable {

    private static final long serialVersionUID = 780603445L;

    public RouteInputAdapterDataSeq() {
        super(RouteInputAdapterData.class);
    }

    public RouteInputAdapterDataSeq(int initialMaximum) {
        super(RouteInputAdapterData.class, initialMaximum);
    }

    public RouteInputAdapterDataSeq(java.util.Collection<?> elements) {
        super(RouteInputAdapterData.class, elements);
    }

    public RouteInputAdapterData get(int index) {
        return (RouteInputAdapterData)super.get(index);
    }

    @Override
    public Object copy_from(Object src) {

        com.lornevex.dds.util.Sequence typedSrc = (com.lornevex.dds.util.Sequence) src;
        int srcSize = typedSrc.size();
        int origSize = size();

        // Capacity is raised before any add so appending up to srcSize elements stays within the
        // maximum.
        if (getMaximum() < srcSize) {
            setMaximum(srcSize);
        }

        // Extra trailing elements are dropped first. With origSize 5 and srcSize 3, indices 3 and
        // 4 are removed, the first loop copies 0 to 2, and the second loop does not run.
        if (srcSize < origSize) {
            removeRange(srcSize,origSize);
        }

        // A null source entry nulls the destination slot; a null destination slot gets a fresh
        // element before the copy.
        for (int i = 0; i < origSize && i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                set(i, null);
            } else {
                if (get(i) == null) {
                    set(i, RouteInputAdapterData.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        // Appends the positions the destination lacked. With origSize 2 and srcSize 4, indices 2
        // and 3 are added, each filled by copy_from unless the source entry is null.
        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(RouteInputAdapterData.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        return this;
    }

}
