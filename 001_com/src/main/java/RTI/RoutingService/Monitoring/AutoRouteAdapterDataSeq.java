/*
 * Keeps an ordered, resizable list of AutoRouteAdapterData samples on the DDS library's loanable
 * sequence, with a typed get and a deep copy_from. copy_from makes this list match a source
 * sequence in length and content. It copies into element objects it already holds and creates new
 * ones only where a slot is new or holds null. Null source entries stay null.
 */
package RTI.RoutingService.Monitoring;

import com.lornevex.dds.infrastructure.Copyable;

/**
 * Sequence of AutoRouteAdapterData. copy_from makes a deep copy and reuses elements already held.
 */
@SuppressWarnings("rawtypes")
public final class AutoRouteAdapterDataSeq extends com.lornevex.dds.util.LoanableSequence implements Copyable {

    private static final long serialVersionUID = 1903639693L;

    public AutoRouteAdapterDataSeq() {
        super(AutoRouteAdapterData.class);
    }

    public AutoRouteAdapterDataSeq(int initialMaximum) {
        super(AutoRouteAdapterData.class, initialMaximum);
    }

    public AutoRouteAdapterDataSeq(java.util.Collection<?> elements) {
        super(AutoRouteAdapterData.class, elements);
    }

    public AutoRouteAdapterData get(int index) {
        return (AutoRouteAdapterData)super.get(index);
    }

    @Override
    public Object copy_from(Object src) {

        // A src that is not a library Sequence fails here with a ClassCastException before this
        // list is changed.
        com.lornevex.dds.util.Sequence typedSrc = (com.lornevex.dds.util.Sequence) src;
        int srcSize = typedSrc.size();
        int origSize = size();

        if (getMaximum() < srcSize) {
            setMaximum(srcSize);
        }

        // Example: holding 5 with a source of 2 removes indexes 2 to 4 first, so the loops below
        // copy only indexes 0 and 1.
        if (srcSize < origSize) {
            removeRange(srcSize,origSize);
        }

        for (int i = 0; i < origSize && i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                set(i, null);
            } else {
                if (get(i) == null) {
                    set(i, AutoRouteAdapterData.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(AutoRouteAdapterData.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        return this;
    }

}
