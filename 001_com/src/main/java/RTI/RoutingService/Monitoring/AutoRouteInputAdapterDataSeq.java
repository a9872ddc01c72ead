/*
 * Typed sequence of union samples built on the library's loanable sequence. get casts each
 * element, and copy_from brings this sequence to the source's length and contents.
 */
package RTI.RoutingService.Monitoring;

import com.lornevex.dds.infrastructure.Copyable;

/**
 * Sequence of AutoRouteInputAdapterData. copy_from makes a deep copy and reuses elements already held.
 */
@SuppressWarnings("rawtypes")
public final class AutoRouteInputAdapterDataSeq extends com.lornevex.dds.util.LoanableSequence implements Copyable {

    private static final long serialVersionUID = 166961074L;

    public AutoRouteInputAdapterDataSeq() {
        super(AutoRouteInputAdapterData.class);
    }

    public AutoRouteInputAdapterDataSeq(int initialMaximum) {
        super(AutoRouteInputAdapterData.class, initialMaximum);
    }

    public AutoRouteInputAdapterDataSeq(java.util.Collection<?> elements) {
        super(AutoRouteInputAdapterData.class, elements);
    }

    public AutoRouteInputAdapterData get(int index) {
        return (AutoRouteInputAdapterData)super.get(index);
    }

    @Override
    public Object copy_from(Object src) {

        // The source may be any Sequence; each non-null element is passed to the copy_from of an
        // AutoRouteInputAdapterData, so it must be of that type.
        com.lornevex.dds.util.Sequence typedSrc = (com.lornevex.dds.util.Sequence) src;
        int srcSize = typedSrc.size();
        int origSize = size();

        if (getMaximum() < srcSize) {
            setMaximum(srcSize);
        }

        // Shrinks first, so the loop below touches only indices both sequences share; copying 2
        // elements over 5 removes indices 2 to 4, then overwrites 0 and 1.
        if (srcSize < origSize) {
            removeRange(srcSize,origSize);
        }

        for (int i = 0; i < origSize && i < srcSize; ++i) {
            // A null source element is copied as null; a null destination slot gets a fresh sample
            // before the copy.
            if (typedSrc.get(i) == null) {
                set(i, null);
            } else {
                if (get(i) == null) {
                    set(i, AutoRouteInputAdapterData.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        // Appends the part of the source beyond the old size; copying 3 over 1 adds indices 1 and
        // 2.
        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(AutoRouteInputAdapterData.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        return this;
    }

}
