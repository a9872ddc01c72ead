/*
 * Lets a DDS sequence hold RoutePeriodic elements: the constructors fix the element class for the
 * base LoanableSequence, and get narrows the element type. copy_from first resizes this sequence
 * to the source size, then copies element by element. It creates a RoutePeriodic only for a slot
 * that has no object, and null source elements stay null.
 */
package RTI.RoutingService.Monitoring;

import com.lornevex.dds.infrastructure.Copyable;

/**
 * Sequence of RoutePeriodic. copy_from makes a deep copy and reuses elements already held.
 */
@SuppressWarnings("rawtypes")
public final class RoutePeriodicSeq extends com.lornevex.dds.util.LoanableSequence implements Copyable {

    private static final long serialVersionUID = 644944326L;

    public RoutePeriodicSeq() {
        super(RoutePeriodic.class);
    }

    public RoutePeriodicSeq(int initialMaximum) {
        super(RoutePeriodic.class, initialMaximum);
    }

    public RoutePeriodicSeq(java.util.Collection<?> elements) {
        super(RoutePeriodic.class, elements);
    }

    public RoutePeriodic get(int index) {
        return (RoutePeriodic)super.get(index);
    }

    /**
     * Example: with 5 held and a source of 3, removeRange(3,5) runs and slots 0 to 2 are copied in
     * place; with 2 held and a source of 4, the maximum is raised to 4 if lower, slots 0 and 1 are
     * copied in place and slots 2 and 3 are appended as new objects. The source's non-null
     * elements must be RoutePeriodic, because RoutePeriodic.copy_from casts them.
     */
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
                // A slot that holds null is given a new object before the copy goes into it.
                if (get(i) == null) {
                    set(i, RoutePeriodic.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(RoutePeriodic.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        return this;
    }

}
