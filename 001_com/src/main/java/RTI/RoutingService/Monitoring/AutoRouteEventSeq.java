/*
 * Holds AutoRouteEvent samples in a LoanableSequence, adding a typed get and a deep copy_from that
 * reuses elements it already owns.
 */
package RTI.RoutingService.Monitoring;

import com.lornevex.dds.infrastructure.Copyable;

/**
 * Sequence of AutoRouteEvent. copy_from makes a deep copy and reuses elements already held.
 */
@SuppressWarnings("rawtypes")
public final class AutoRouteEventSeq extends com.lornevex.dds.util.LoanableSequence implements Copyable {

    private static final long serialVersionUID = 695516447L;

    public AutoRouteEventSeq() {
        super(AutoRouteEvent.class);
    }

    public AutoRouteEventSeq(int initialMaximum) {
        super(AutoRouteEvent.class, initialMaximum);
    }

    public AutoRouteEventSeq(java.util.Collection<?> elements) {
        super(AutoRouteEvent.class, elements);
    }

    public AutoRouteEvent get(int index) {
        return (AutoRouteEvent)super.get(index);
    }

    @Override
    public Object copy_from(Object src) {

        com.lornevex.dds.util.Sequence typedSrc = (com.lornevex.dds.util.Sequence) src;
        int srcSize = typedSrc.size();
        int origSize = size();

        // Grows the maximum to the source size up front; the maximum never shrinks here.
        if (getMaximum() < srcSize) {
            setMaximum(srcSize);
        }

        if (srcSize < origSize) {
            removeRange(srcSize,origSize);
        }

        // Over the shared prefix each existing element is overwritten in place, a missing one is
        // created first, and a null source entry nulls the slot; copy_from's return value is
        // stored back.
        for (int i = 0; i < origSize && i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                set(i, null);
            } else {
                if (get(i) == null) {
                    set(i, AutoRouteEvent.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        // When the source is longer than this list, e.g. 1 held and 3 in src, fresh events are
        // appended at indexes 1 and 2, or null where src has null.
        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(AutoRouteEvent.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        return this;
    }

}
