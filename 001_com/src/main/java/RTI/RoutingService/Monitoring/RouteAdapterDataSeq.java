/*
 * Resizable sequence of RouteAdapterData samples built on the DDS loanable sequence. copy_from
 * resizes it to the source's length, copies the overlapping slots in place and appends the rest.
 */
package RTI.RoutingService.Monitoring;

import com.lornevex.dds.infrastructure.Copyable;

/**
 * Sequence of RouteAdapterData. copy_from makes a deep copy and reuses elements already held.
 */
@SuppressWarnings("rawtypes")
public final class RouteAdapterDataSeq extends com.lornevex.dds.util.LoanableSequence implements Copyable {

    private static final long serialVersionUID = 1126403458L;

    public RouteAdapterDataSeq() {
        super(RouteAdapterData.class);
    }

    public RouteAdapterDataSeq(int initialMaximum) {
        super(RouteAdapterData.class, initialMaximum);
    }

    public RouteAdapterDataSeq(java.util.Collection<?> elements) {
        super(RouteAdapterData.class, elements);
    }

    public RouteAdapterData get(int index) {
        return (RouteAdapterData)super.get(index);
    }

    @Override
    public Object copy_from(Object src) {

        com.lornevex.dds.util.Sequence typedSrc = (com.lornevex.dds.util.Sequence) src;
        int srcSize = typedSrc.size();
        int origSize = size();

        // Capacity is raised first so that the appends below fit within the maximum.
        if (getMaximum() < srcSize) {
            setMaximum(srcSize);
        }

        if (srcSize < origSize) {
            removeRange(srcSize,origSize);
        }

        // In the overlapping slots, a null source slot becomes null; otherwise an empty slot gets
        // a new sample before the copy. For example, with 3 held and 5 in the source, slots 0-2
        // are copied here and slots 3-4 are appended below.
        for (int i = 0; i < origSize && i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                set(i, null);
            } else {
                if (get(i) == null) {
                    set(i, RouteAdapterData.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        // This loop runs only when the source is longer; the value returned by copy_from replaces
        // the element just added.
        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(RouteAdapterData.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        return this;
    }

}
