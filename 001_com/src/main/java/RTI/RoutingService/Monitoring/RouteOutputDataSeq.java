/*
 * Keeps an ordered, resizable list of RouteOutputData samples on the library's loanable sequence,
 * with a typed get so callers need no cast. copy_from brings the list to the source's length and
 * contents. It copies into elements already present and creates new ones only for slots that were
 * null or lie past the old size.
 */
package RTI.RoutingService.Monitoring;

import com.lornevex.dds.infrastructure.Copyable;

/**
 * Sequence of RouteOutputData. copy_from makes a deep copy and reuses elements already held.
 */
@SuppressWarnings("rawtypes")
public final class RouteOutputDataSeq extends com.lornevex.dds.util.LoanableSequence implements Copyable {

    private static final long serialVersionUID = 1153666466L;

    public RouteOutputDataSeq() {
        super(RouteOutputData.class);
    }

    public RouteOutputDataSeq(int initialMaximum) {
        super(RouteOutputData.class, initialMaximum);
    }

    public RouteOutputDataSeq(java.util.Collection<?> elements) {
        super(RouteOutputData.class, elements);
    }

    public RouteOutputData get(int index) {
        return (RouteOutputData)super.get(index);
    }

    @Override
    public Object copy_from(Object src) {

        com.lornevex.dds.util.Sequence typedSrc = (com.lornevex.dds.util.Sequence) src;
        int srcSize = typedSrc.size();
        int origSize = size();

        // Capacity grows first so the appends in the second loop fit.
        if (getMaximum() < srcSize) {
            setMaximum(srcSize);
        }

        // For example, holding 5 elements with a 3-element source removes elements 3 and 4, then
        // copies over 0 to 2.
        if (srcSize < origSize) {
            removeRange(srcSize,origSize);
        }

        for (int i = 0; i < origSize && i < srcSize; ++i) {
            // A null source slot makes the target slot null too, so gaps are kept.
            if (typedSrc.get(i) == null) {
                set(i, null);
            } else {
                if (get(i) == null) {
                    set(i, RouteOutputData.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        // For example, holding 2 with a 4-element source, this loop appends slots 2 and 3 as new
        // copies or as nulls.
        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(RouteOutputData.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        return this;
    }

}
