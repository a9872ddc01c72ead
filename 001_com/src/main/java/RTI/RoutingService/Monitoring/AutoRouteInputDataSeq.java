/*
 * Binds the base loanable sequence to AutoRouteInputData, narrows get to that type, and makes
 * copy_from resize this sequence to the source length, filling it slot by slot.
 */
package RTI.RoutingService.Monitoring;

import com.lornevex.dds.infrastructure.Copyable;

/**
 * Sequence of AutoRouteInputData. copy_from makes a deep copy and reuses elements already held.
 */
@SuppressWarnings("rawtypes")
public final class AutoRouteInputDataSeq extends com.lornevex.dds.util.LoanableSequence implements Copyable {

    private static final long serialVersionUID = 1855550077L;

    public AutoRouteInputDataSeq() {
        super(AutoRouteInputData.class);
    }

    public AutoRouteInputDataSeq(int initialMaximum) {
        super(AutoRouteInputData.class, initialMaximum);
    }

    public AutoRouteInputDataSeq(java.util.Collection<?> elements) {
        super(AutoRouteInputData.class, elements);
    }

    public AutoRouteInputData get(int index) {
        return (AutoRouteInputData)super.get(index);
    }

    @Override
    public Object copy_from(Object src) {

        com.lornevex.dds.util.Sequence typedSrc = (com.lornevex.dds.util.Sequence) src;
        int srcSize = typedSrc.size();
        int origSize = size();

        // Capacity only grows; a larger existing maximum is left alone.
        if (getMaximum() < srcSize) {
            setMaximum(srcSize);
        }

        // Example: with 5 held and 3 in the source, slots 3 and 4 are dropped, and the loop below
        // refills slots 0 to 2 in place.
        if (srcSize < origSize) {
            removeRange(srcSize,origSize);
        }

        // Reuses the element objects already held in the overlapping slots. A null in the source
        // makes the matching slot null.
        for (int i = 0; i < origSize && i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                set(i, null);
            } else {
                // A null slot needs a fresh element first, because copy_from is called on the held
                // object.
                if (get(i) == null) {
                    set(i, AutoRouteInputData.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        // Runs only when the source is longer. Example: with 2 held and 4 in the source, slots 2
        // and 3 are appended here.
        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                // The new element is added first so that set(i, ...) has a slot at index i to
                // replace.
                add(AutoRouteInputData.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        return this;
    }

}
