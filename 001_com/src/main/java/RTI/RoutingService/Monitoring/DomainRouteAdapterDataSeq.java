/*
 * Holds a growable list of DomainRouteAdapterData samples on the library's loanable sequence. It
 * adds a typed get and a copy_from that deep-copies each element into the objects already present.
 */
package RTI.RoutingService.Monitoring;

import com.lornevex.dds.infrastructure.Copyable;

/**
 * Sequence of DomainRouteAdapterData. copy_from makes a deep copy and reuses elements already held.
 */
@SuppressWarnings("rawtypes")
public final class DomainRouteAdapterDataSeq extends com.lornevex.dds.util.LoanableSequence implements Copyable {

    private static final long serialVersionUID = 1649245907L;

    public DomainRouteAdapterDataSeq() {
        super(DomainRouteAdapterData.class);
    }

    public DomainRouteAdapterDataSeq(int initialMaximum) {
        super(DomainRouteAdapterData.class, initialMaximum);
    }

    public DomainRouteAdapterDataSeq(java.util.Collection<?> elements) {
        super(DomainRouteAdapterData.class, elements);
    }

    public DomainRouteAdapterData get(int index) {
        return (DomainRouteAdapterData)super.get(index);
    }

    /**
     * Example: with 2 held and 4 in src, the maximum is raised to 4 if lower, slots 0 and 1 are
     * copied in place, and slots 2 and 3 are appended as fresh create() samples. With 4 held and 2
     * in src, removeRange(2, 4) trims the tail first. Null source slots become null, and a null
     * slot here is filled by create() before copying.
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
                    set(i, DomainRouteAdapterData.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(DomainRouteAdapterData.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        return this;
    }

}
