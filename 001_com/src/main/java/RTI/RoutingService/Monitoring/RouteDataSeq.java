/*
 * Typed sequence of RouteData on top of the library's LoanableSequence; get() casts each stored
 * element back to RouteData.
 */
package RTI.RoutingService.Monitoring;

import com.lornevex.dds.infrastructure.Copyable;

/**
 * Sequence of RouteData. copy_from makes a deep copy and reuses elements already held.
 */
@SuppressWarnings("rawtypes")
public final class RouteDataSeq extends com.lornevex.dds.util.LoanableSequence implements Copyable {

    private static final long serialVersionUID = 1487134303L;

    public RouteDataSeq() {
        super(RouteData.class);
    }

    public RouteDataSeq(int initialMaximum) {
        super(RouteData.class, initialMaximum);
    }

    public RouteDataSeq(java.util.Collection<?> elements) {
        super(RouteData.class, elements);
    }

    public RouteData get(int index) {
        return (RouteData)super.get(index);
    }

    /**
     * Resizes this sequence to the size of src, then copies each element. Slots that already exist
     * are copied into in place, with a missing element created first. Extra elements are appended
     * as new copies, and null elements in src stay null. Example: with 5 held here and 3 in src,
     * removeRange drops slots 3 and 4 and the first loop copies 0 to 2. With 2 here and 4 in src,
     * the first loop copies 0 and 1 and the second appends 2 and 3.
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
                    set(i, RouteData.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(RouteData.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        return this;
    }

}
