/*
 * Keeps an ordered, growable list of AutoRouteDdsOutputData samples on top of the library
 * LoanableSequence, with a typed get and a copy_from that makes this list mirror another sequence
 * element by element.
 */
package RTI.RoutingService.Monitoring;

import com.lornevex.dds.infrastructure.Copyable;

/**
 * Sequence of AutoRouteDdsOutputData. copy_from makes a deep copy and reuses elements already held.
 */
@SuppressWarnings("rawtypes")
public final class AutoRouteDdsOutputDataSeq extends com.lornevex.dds.util.LoanableSequence implements Copyable {

    private static final long serialVersionUID = 688508084L;

    public AutoRouteDdsOutputDataSeq() {
        super(AutoRouteDdsOutputData.class);
    }

    public AutoRouteDdsOutputDataSeq(int initialMaximum) {
        super(AutoRouteDdsOutputData.class, initialMaximum);
    }

    public AutoRouteDdsOutputDataSeq(java.util.Collection<?> elements) {
        super(AutoRouteDdsOutputData.class, elements);
    }

    public AutoRouteDdsOutputData get(int index) {
        return (AutoRouteDdsOutputData)super.get(index);
    }

    @Override
    public Object copy_from(Object src) {

        // Any Sequence is accepted, but each non-null element must be an AutoRouteDdsOutputData or
        // the element copy_from cast fails.
        com.lornevex.dds.util.Sequence typedSrc = (com.lornevex.dds.util.Sequence) src;
        int srcSize = typedSrc.size();
        int origSize = size();

        // Capacity is raised before any add so the appends below fit.
        if (getMaximum() < srcSize) {
            setMaximum(srcSize);
        }

        // Shrinks first when the source is shorter: with 5 held and 3 in src, elements 3 and 4 are
        // dropped and only 0 to 2 are copied in place.
        if (srcSize < origSize) {
            removeRange(srcSize,origSize);
        }

        for (int i = 0; i < origSize && i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                set(i, null);
            } else {
                if (get(i) == null) {
                    set(i, AutoRouteDdsOutputData.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        // Appends the tail when the source is longer, e.g. 2 held and 4 in src adds indexes 2 and
        // 3, with null entries staying null.
        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(AutoRouteDdsOutputData.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        return this;
    }

}
