/*
 * Growable list of RouteStatusSet built on LoanableSequence. The constructors fix the element
 * class, get casts each element back, and copy_from replaces the contents with those of another
 * sequence.
 */
package RTI.RoutingService.Monitoring;

import com.lornevex.dds.infrastructure.Copyable;

/**
 * Sequence of RouteStatusSet. copy_from makes a deep copy and reuses elements already held.
 */
@SuppressWarnings("rawtypes")
public final class RouteStatusSetSeq extends com.lornevex.dds.util.LoanableSequence implements Copyable {

    private static final long serialVersionUID = 173968919L;

    public RouteStatusSetSeq() {
        super(RouteStatusSet.class);
    }

    public RouteStatusSetSeq(int initialMaximum) {
        super(RouteStatusSet.class, initialMaximum);
    }

    public RouteStatusSetSeq(java.util.Collection<?> elements) {
        super(RouteStatusSet.class, elements);
    }

    public RouteStatusSet get(int index) {
        return (RouteStatusSet)super.get(index);
    }

    @Override
    public Object copy_from(Object src) {

        com.lornevex.dds.util.Sequence typedSrc = (com.lornevex.dds.util.Sequence) src;
        int srcSize = typedSrc.size();
        int origSize = size();

        // Capacity is raised before anything is appended, so the append loop never runs past the
        // maximum.
        if (getMaximum() < srcSize) {
            setMaximum(srcSize);
        }

        // Trims the surplus tail. Example: with a destination of 5 and a source of 3, slots 3 and
        // 4 are removed and only the overlap loop runs.
        if (srcSize < origSize) {
            removeRange(srcSize,origSize);
        }

        // Overlapping slots are overwritten in place. A null source entry becomes null, and a null
        // destination slot first gets a fresh sample to copy into.
        for (int i = 0; i < origSize && i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                set(i, null);
            } else {
                if (get(i) == null) {
                    set(i, RouteStatusSet.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        // Runs only when the source is longer. Example: with a destination of 2 and a source of 4,
        // slots 2 and 3 are appended.
        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(RouteStatusSet.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        return this;
    }

}
