/*
 * Growable list of RoutingServiceData elements with a deep copy that keeps destination element
 * objects where it can. Repeated copies into the same sequence therefore allocate only for new
 * slots or for slots that were null.
 */
package RTI.RoutingService.Monitoring;

import com.lornevex.dds.infrastructure.Copyable;

/**
 * Sequence of RoutingServiceData. copy_from makes a deep copy and reuses elements already held.
 */
@SuppressWarnings("rawtypes")
public final class RoutingServiceDataSeq extends com.lornevex.dds.util.LoanableSequence implements Copyable {

    private static final long serialVersionUID = 51019666L;

    public RoutingServiceDataSeq() {
        super(RoutingServiceData.class);
    }

    public RoutingServiceDataSeq(int initialMaximum) {
        super(RoutingServiceData.class, initialMaximum);
    }

    public RoutingServiceDataSeq(java.util.Collection<?> elements) {
        super(RoutingServiceData.class, elements);
    }

    public RoutingServiceData get(int index) {
        return (RoutingServiceData)super.get(index);
    }

    /**
     * Raises the maximum first when the source is larger, trims surplus tail elements, copies into
     * the shared prefix in place, then appends copies for the rest. Example: a destination of 5
     * and a source of 3 drops elements 3 and 4 and overwrites 0 to 2. A destination of 2 and a
     * source of 4 overwrites 0 and 1 and appends two new records. Null source slots stay null in
     * the copy.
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
                if (get(i) == null) {
                    set(i, RoutingServiceData.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(RoutingServiceData.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        return this;
    }

}
