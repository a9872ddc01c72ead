/*
 * Wraps the library's loanable sequence so that its elements are typed as DomainRouteEvent.
 * copy_from resizes this sequence to the source's length, copies slot by slot into samples it
 * already holds, and appends new samples for the remainder.
 */
package RTI.RoutingService.Monitoring;

import com.lornevex.dds.infrastructure.Copyable;

/**
 * Sequence of DomainRouteEvent. copy_from makes a deep copy and reuses elements already held.
 */
@SuppressWarnings("rawtypes")
public final class DomainRouteEventSeq extends com.lornevex.dds.util.LoanableSequence implements Copyable {

    private static final long serialVersionUID = 635178016L;

    public DomainRouteEventSeq() {
        super(DomainRouteEvent.class);
    }

    public DomainRouteEventSeq(int initialMaximum) {
        super(DomainRouteEvent.class, initialMaximum);
    }

    public DomainRouteEventSeq(java.util.Collection<?> elements) {
        super(DomainRouteEvent.class, elements);
    }

    public DomainRouteEvent get(int index) {
        return (DomainRouteEvent)super.get(index);
    }

    @Override
    public Object copy_from(Object src) {

        // Any Sequence is accepted as the source, but each of its elements must be a
        // DomainRouteEvent or null.
        com.lornevex.dds.util.Sequence typedSrc = (com.lornevex.dds.util.Sequence) src;
        int srcSize = typedSrc.size();
        int origSize = size();

        // The maximum is raised before anything is appended, so the adds below never exceed it.
        if (getMaximum() < srcSize) {
            setMaximum(srcSize);
        }

        // If this sequence holds 5 samples and the source holds 3, slots 3 and 4 are dropped and
        // slots 0 to 2 are copied in place.
        if (srcSize < origSize) {
            removeRange(srcSize,origSize);
        }

        for (int i = 0; i < origSize && i < srcSize; ++i) {
            // A null in the source becomes a null here; a null slot here is filled with a fresh
            // sample before the copy.
            if (typedSrc.get(i) == null) {
                set(i, null);
            } else {
                if (get(i) == null) {
                    set(i, DomainRouteEvent.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        // If this sequence holds 2 samples and the source holds 4, this loop appends slots 2 and 3
        // as new samples, or as nulls where the source has nulls.
        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(DomainRouteEvent.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        return this;
    }

}
