/*
 * A typed LoanableSequence of AutoRouteOutputData whose copy_from resizes this sequence to the
 * source length and deep-copies each element. Elements already held are copied into in place
 * rather than replaced.
 */
package RTI.RoutingService.Monitoring;

import com.lornevex.dds.infrastructure.Copyable;

/**
 * Sequence of AutoRouteOutputData. copy_from makes a deep copy and reuses elements already held.
 */
@SuppressWarnings("rawtypes")
public final class AutoRouteOutputDataSeq extends com.lornevex.dds.util.LoanableSequence implements Copyable {

    private static final long serialVersionUID = 423535447L;

    public AutoRouteOutputDataSeq() {
        super(AutoRouteOutputData.class);
    }

    public AutoRouteOutputDataSeq(int initialMaximum) {
        super(AutoRouteOutputData.class, initialMaximum);
    }

    public AutoRouteOutputDataSeq(java.util.Collection<?> elements) {
        super(AutoRouteOutputData.class, elements);
    }

    public AutoRouteOutputData get(int index) {
        return (AutoRouteOutputData)super.get(index);
    }

    @Override
    public Object copy_from(Object src) {

        com.lornevex.dds.util.Sequence typedSrc = (com.lornevex.dds.util.Sequence) src;
        int srcSize = typedSrc.size();
        int origSize = size();

        // Raises the maximum only when the source is longer. The maximum is never lowered.
        if (getMaximum() < srcSize) {
            setMaximum(srcSize);
        }

        // For example, with 5 elements here and 3 in src, indices 3 and 4 are removed, and indices
        // 0 to 2 are then copied in place.
        if (srcSize < origSize) {
            removeRange(srcSize,origSize);
        }

        // Overlapping slots: a null source element becomes null here. Otherwise a missing target
        // element is created first, then filled with copy_from.
        for (int i = 0; i < origSize && i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                set(i, null);
            } else {
                if (get(i) == null) {
                    set(i, AutoRouteOutputData.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        // Source elements beyond the original length are appended. For example, with 2 here and 4
        // in src, indices 2 and 3 are added as new samples or as nulls.
        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(AutoRouteOutputData.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        return this;
    }

}
