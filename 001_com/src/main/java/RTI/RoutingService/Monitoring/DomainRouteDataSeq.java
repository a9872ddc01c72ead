/*
 * Keeps a resizable, loanable list of DomainRouteData samples, typed for readers and for the type
 * plugin's sequence factory. The element class is fixed at construction, and get casts back to
 * DomainRouteData.
 */
package RTI.RoutingService.Monitoring;

import com.lornevex.dds.infrastructure.Copyable;

/**
 * Sequence of DomainRouteData. copy_from makes a deep copy and reuses elements already held.
 */
@SuppressWarnings("rawtypes")
public final class DomainRouteDataSeq extends com.lornevex.dds.util.LoanableSequence implements Copyable {

    private static final long serialVersionUID = 1472250749L;

    public DomainRouteDataSeq() {
        super(DomainRouteData.class);
    }

    public DomainRouteDataSeq(int initialMaximum) {
        super(DomainRouteData.class, initialMaximum);
    }

    public DomainRouteDataSeq(java.util.Collection<?> elements) {
        super(DomainRouteData.class, elements);
    }

    public DomainRouteData get(int index) {
        return (DomainRouteData)super.get(index);
    }

    /**
     * Accepts any Sequence holding DomainRouteData. Copying a 2-element source into a 5-element
     * sequence removes indexes 2 to 4 and copies elements 0 and 1 into the existing objects. A
     * 5-element source into a 2-element sequence copies 0 and 1 in place and appends new samples
     * for 2 to 4. Null source elements stay null.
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
                    set(i, DomainRouteData.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(DomainRouteData.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        return this;
    }

}
