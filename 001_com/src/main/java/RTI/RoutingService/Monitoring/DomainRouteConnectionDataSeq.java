/*
 * Typed sequence of DomainRouteConnectionData whose copy_from makes this sequence match a source
 * sequence element by element, reusing the element objects it already holds.
 */
package RTI.RoutingService.Monitoring;

import com.lornevex.dds.infrastructure.Copyable;

/**
 * Sequence of DomainRouteConnectionData. copy_from makes a deep copy and reuses elements already held.
 */
@SuppressWarnings("rawtypes")
public final class DomainRouteConnectionDataSeq extends com.lornevex.dds.util.LoanableSequence implements Copyable {

    private static final long serialVersionUID = 914513930L;

    public DomainRouteConnectionDataSeq() {
        super(DomainRouteConnectionData.class);
    }

    public DomainRouteConnectionDataSeq(int initialMaximum) {
        super(DomainRouteConnectionData.class, initialMaximum);
    }

    public DomainRouteConnectionDataSeq(java.util.Collection<?> elements) {
        super(DomainRouteConnectionData.class, elements);
    }

    /**
     * Casts the untyped element, which may be null because copy_from keeps null source slots as
     * null.
     */
    public DomainRouteConnectionData get(int index) {
        return (DomainRouteConnectionData)super.get(index);
    }

    /**
     * Example: copying a 5-element source into a 3-element sequence copies into slots 0 to 2 in
     * place and appends new elements for slots 3 and 4. Copying a 2-element source into a
     * 5-element sequence removes slots 2 to 4 first. Each non-null source element must be a
     * DomainRouteConnectionData.
     */
    @Override
    public Object copy_from(Object src) {

        com.lornevex.dds.util.Sequence typedSrc = (com.lornevex.dds.util.Sequence) src;
        int srcSize = typedSrc.size();
        int origSize = size();

        // Capacity is raised before any element is added.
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
                // A null slot here gets a fresh element before the copy, so copy_from is never
                // called on null.
                if (get(i) == null) {
                    set(i, DomainRouteConnectionData.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(DomainRouteConnectionData.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        return this;
    }

}
