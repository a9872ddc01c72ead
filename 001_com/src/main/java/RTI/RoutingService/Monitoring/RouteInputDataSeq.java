/*
 * Keeps a growable list of RouteInputData samples for the DDS read and write paths, with a typed
 * get() over the base sequence. Its copy_from reuses the destination's existing element objects
 * instead of allocating new ones, and null slots in the source stay null in the copy.
 */
package RTI.RoutingService.Monitoring;

import com.lornevex.dds.infrastructure.Copyable;

/**
 * Sequence of RouteInputData. copy_from makes a deep copy and reuses elements already held.
 */
@SuppressWarnings("rawtypes")
public final class RouteInputDataSeq extends com.lornevex.dds.util.LoanableSequence implements Copyable {

    private static final long serialVersionUID = 1636994052L;

    public RouteInputDataSeq() {
        super(RouteInputData.class);
    }

    public RouteInputDataSeq(int initialMaximum) {
        super(RouteInputData.class, initialMaximum);
    }

    public RouteInputDataSeq(java.util.Collection<?> elements) {
        super(RouteInputData.class, elements);
    }

    public RouteInputData get(int index) {
        return (RouteInputData)super.get(index);
    }

    @Override
    public Object copy_from(Object src) {

        com.lornevex.dds.util.Sequence typedSrc = (com.lornevex.dds.util.Sequence) src;
        int srcSize = typedSrc.size();
        int origSize = size();

        // Raises capacity first so the appends in the second loop fit.
        if (getMaximum() < srcSize) {
            setMaximum(srcSize);
        }

        // Example: this holds 5 and src holds 3, so slots 3 and 4 are dropped. Afterwards only the
        // shared prefix of min(origSize, srcSize) is copied in place.
        if (srcSize < origSize) {
            removeRange(srcSize,origSize);
        }

        // Overlapping slots: an existing element object is reused, and a null slot gets a fresh
        // element before copying into it.
        for (int i = 0; i < origSize && i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                set(i, null);
            } else {
                if (get(i) == null) {
                    set(i, RouteInputData.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        // Slots past the old size are appended. With origSize 2 and srcSize 4, indices 2 and 3 are
        // added, each a fresh element copied from src or a null.
        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(RouteInputData.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        return this;
    }

}
