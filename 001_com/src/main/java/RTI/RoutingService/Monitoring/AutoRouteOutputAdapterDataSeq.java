/*
 * A typed sequence of AutoRouteOutputAdapterData built on LoanableSequence. The constructors hand
 * the element class to the base, get casts the stored element, and copy_from resizes this sequence
 * to match a source sequence element by element.
 */
package RTI.RoutingService.Monitoring;

import com.lornevex.dds.infrastructure.Copyable;

/**
 * Sequence of AutoRouteOutputAdapterData. copy_from makes a deep copy and reuses elements already held.
 */
@SuppressWarnings("rawtypes")
public final class AutoRouteOutputAdapterDataSeq extends com.lornevex.dds.util.LoanableSequence implements Copyable {

    private static final long serialVersionUID = 1808367866L;

    public AutoRouteOutputAdapterDataSeq() {
        super(AutoRouteOutputAdapterData.class);
    }

    public AutoRouteOutputAdapterDataSeq(int initialMaximum) {
        super(AutoRouteOutputAdapterData.class, initialMaximum);
    }

    public AutoRouteOutputAdapterDataSeq(java.util.Collection<?> elements) {
        super(AutoRouteOutputAdapterData.class, elements);
    }

    public AutoRouteOutputAdapterData get(int index) {
        return (AutoRouteOutputAdapterData)super.get(index);
    }

    @Override
    public Object copy_from(Object src) {

        com.lornevex.dds.util.Sequence typedSrc = (com.lornevex.dds.util.Sequence) src;
        int srcSize = typedSrc.size();
        int origSize = size();

        // Grows capacity before the add calls below; capacity is never reduced here.
        if (getMaximum() < srcSize) {
            setMaximum(srcSize);
        }

        // Drops trailing elements the source lacks; for example, with 5 held and 3 in src, indices
        // 3 and 4 are removed.
        if (srcSize < origSize) {
            removeRange(srcSize,origSize);
        }

        // Covers indices present in both sequences: a null source element yields a null slot, and
        // a null slot here first gets a fresh instance so copy_from has a target.
        for (int i = 0; i < origSize && i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                set(i, null);
            } else {
                if (get(i) == null) {
                    set(i, AutoRouteOutputAdapterData.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        // Appends past the original size; after add the size is i+1, so set(i, …) replaces the
        // element just added with the copied one.
        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(AutoRouteOutputAdapterData.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        return this;
    }

}
