/*
 * Sequence of DomainRoutePeriodic elements. It adds a typed get and a copy_from that resizes this
 * sequence to the source's size. Overlapping elements are copied into the objects already held,
 * and new elements are created only for slots beyond the old size.
 */
package RTI.RoutingService.Monitoring;

import com.lornevex.dds.infrastructure.Copyable;

/**
 * Sequence of DomainRoutePeriodic. copy_from makes a deep copy and reuses elements already held.
 */
@SuppressWarnings("rawtypes")
public final class DomainRoutePeriodicSeq extends com.lornevex.dds.util.LoanableSequence implements Copyable {

    private static final long serialVersionUID = 1301545560L;

    public DomainRoutePeriodicSeq() {
        super(DomainRoutePeriodic.class);
    }

    public DomainRoutePeriodicSeq(int initialMaximum) {
        super(DomainRoutePeriodic.class, initialMaximum);
    }

    public DomainRoutePeriodicSeq(java.util.Collection<?> elements) {
        super(DomainRoutePeriodic.class, elements);
    }

    public DomainRoutePeriodic get(int index) {
        return (DomainRoutePeriodic)super.get(index);
    }

    @Override
    public Object copy_from(Object src) {

        // Capacity grows first so that the appends below never exceed the maximum, then any
        // surplus tail is removed, the overlap is copied, and the rest is appended. Example: with
        // own size 5 and source size 3, indices 3 and 4 are removed and 0 to 2 are copied; with
        // own size 2 and source size 4, 0 and 1 are copied and 2 and 3 are appended. Null source
        // entries become null slots.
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
                    set(i, DomainRoutePeriodic.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(DomainRoutePeriodic.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        return this;
    }

}
