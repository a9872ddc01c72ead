/*
 * Typed sequence of RouteEvent elements built on the loanable sequence base class. get casts each
 * stored element, and copy_from makes this sequence match the source's length and contents.
 */
package RTI.RoutingService.Monitoring;

import com.lornevex.dds.infrastructure.Copyable;

/**
 * Sequence of RouteEvent. copy_from makes a deep copy and reuses elements already held.
 */
@SuppressWarnings("rawtypes")
public final class RouteEventSeq extends com.lornevex.dds.util.LoanableSequence implements Copyable {

    private static final long serialVersionUID = 176484500L;

    public RouteEventSeq() {
        super(RouteEvent.class);
    }

    public RouteEventSeq(int initialMaximum) {
        super(RouteEvent.class, initialMaximum);
    }

    public RouteEventSeq(java.util.Collection<?> elements) {
        super(RouteEvent.class, elements);
    }

    public RouteEvent get(int index) {
        return (RouteEvent)super.get(index);
    }

    @Override
    public Object copy_from(Object src) {

        com.lornevex.dds.util.Sequence typedSrc = (com.lornevex.dds.util.Sequence) src;
        int srcSize = typedSrc.size();
        int origSize = size();

        // Raises the capacity first so the appends in the second loop never go past the maximum.
        if (getMaximum() < srcSize) {
            setMaximum(srcSize);
        }

        // Drops the surplus tail. For example, 5 held elements and a source of 3 removes indices 3
        // and 4.
        if (srcSize < origSize) {
            removeRange(srcSize,origSize);
        }

        // Overlapping indices: a null source entry becomes null; otherwise a missing destination
        // element is created, then the source is copied into it.
        for (int i = 0; i < origSize && i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                set(i, null);
            } else {
                if (get(i) == null) {
                    set(i, RouteEvent.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        // Indices past the old size are appended, either as null or as a fresh event filled from
        // the source entry.
        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(RouteEvent.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        return this;
    }

}
