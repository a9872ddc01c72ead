/*
 * Keeps an ordered, resizable list of RouteOutputAdapterData samples on top of a loanable
 * sequence, adding a typed get and a copy_from that makes this list match another sequence element
 * by element.
 */
package RTI.RoutingService.Monitoring;

import com.lornevex.dds.infrastructure.Copyable;

/**
 * Sequence of RouteOutputAdapterData. copy_from makes a deep copy and reuses elements already held.
 */
@SuppressWarnings("rawtypes")
public final class RouteOutputAdapterDataSeq extends com.lornevex.dds.util.LoanableSequence implements Copyable {

    private static final long serialVersionUID = 930641873L;

    public RouteOutputAdapterDataSeq() {
        super(RouteOutputAdapterData.class);
    }

    public RouteOutputAdapterDataSeq(int initialMaximum) {
        super(RouteOutputAdapterData.class, initialMaximum);
    }

    public RouteOutputAdapterDataSeq(java.util.Collection<?> elements) {
        super(RouteOutputAdapterData.class, elements);
    }

    public RouteOutputAdapterData get(int index) {
        return (RouteOutputAdapterData)super.get(index);
    }

    /**
     * The result has the size of src, and null slots stay null. With 5 held and 3 in src, slots 3
     * and 4 are removed and slots 0 to 2 are copied into the existing objects. With 2 held and 4
     * in src, slots 0 and 1 are copied in place and two new elements are appended.
     */
    @Override
    public Object copy_from(Object src) {

        com.lornevex.dds.util.Sequence typedSrc = (com.lornevex.dds.util.Sequence) src;
        int srcSize = typedSrc.size();
        int origSize = size();

        // Capacity grows first so the appends below fit.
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
                // A null slot needs a fresh instance before it can receive a copy.
                if (get(i) == null) {
                    set(i, RouteOutputAdapterData.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                // A blank element is appended so that index i exists for the copy into it.
                add(RouteOutputAdapterData.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        return this;
    }

}
