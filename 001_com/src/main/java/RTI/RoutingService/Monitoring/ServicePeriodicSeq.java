/*
 * Typed sequence of ServicePeriodic on top of the loanable sequence base class. get casts the
 * stored element. copy_from first matches this sequence's length to the source and then copies
 * index by index. A null source slot stays null, and a new element is created only where this side
 * has none.
 */
package RTI.RoutingService.Monitoring;

import com.lornevex.dds.infrastructure.Copyable;

/**
 * Sequence of ServicePeriodic. copy_from makes a deep copy and reuses elements already held.
 */
@SuppressWarnings("rawtypes")
public final class ServicePeriodicSeq extends com.lornevex.dds.util.LoanableSequence implements Copyable {

    private static final long serialVersionUID = 1231890211L;

    public ServicePeriodicSeq() {
        super(ServicePeriodic.class);
    }

    public ServicePeriodicSeq(int initialMaximum) {
        super(ServicePeriodic.class, initialMaximum);
    }

    public ServicePeriodicSeq(java.util.Collection<?> elements) {
        super(ServicePeriodic.class, elements);
    }

    public ServicePeriodic get(int index) {
        return (ServicePeriodic)super.get(index);
    }

    @Override
    public Object copy_from(Object src) {

        // Any Sequence is accepted as source, but its non-null elements are passed to
        // ServicePeriodic.copy_from, so they must be ServicePeriodic.
        com.lornevex.dds.util.Sequence typedSrc = (com.lornevex.dds.util.Sequence) src;
        int srcSize = typedSrc.size();
        int origSize = size();

        // Capacity is raised before the appends below so they fit; it is never lowered here.
        if (getMaximum() < srcSize) {
            setMaximum(srcSize);
        }

        // Drops the surplus tail, for example with 5 held and 3 in src, indexes 3 and 4 go and the
        // next loop handles 0 to 2.
        if (srcSize < origSize) {
            removeRange(srcSize,origSize);
        }

        for (int i = 0; i < origSize && i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                set(i, null);
            } else {
                if (get(i) == null) {
                    set(i, ServicePeriodic.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        // Runs only when src is longer. With 2 held and 5 in src it appends indexes 2, 3 and 4.
        // Each add puts a new element at index i, so set(i, ...) stores the copy in that slot.
        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(ServicePeriodic.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        return this;
    }

}
