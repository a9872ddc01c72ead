/*
 * A typed sequence of ServiceConfig whose copy_from resizes it to the source length and copies
 * slot by slot, leaving null source slots null.
 */
package RTI.RoutingService.Monitoring;

import com.lornevex.dds.infrastructure.Copyable;

/**
 * Sequence of ServiceConfig. copy_from makes a deep copy and reuses elements already held.
 */
@SuppressWarnings("rawtypes")
public final class ServiceConfigSeq extends com.lornevex.dds.util.LoanableSequence implements Copyable {

    private static final long serialVersionUID = 1867481982L;

    public ServiceConfigSeq() {
        super(ServiceConfig.class);
    }

    public ServiceConfigSeq(int initialMaximum) {
        super(ServiceConfig.class, initialMaximum);
    }

    public ServiceConfigSeq(java.util.Collection<?> elements) {
        super(ServiceConfig.class, elements);
    }

    public ServiceConfig get(int index) {
        return (ServiceConfig)super.get(index);
    }

    @Override
    public Object copy_from(Object src) {

        com.lornevex.dds.util.Sequence typedSrc = (com.lornevex.dds.util.Sequence) src;
        int srcSize = typedSrc.size();
        int origSize = size();

        // Capacity grows before any add, so the appends below fit.
        if (getMaximum() < srcSize) {
            setMaximum(srcSize);
        }

        // Surplus elements are dropped first; with 5 held and 3 in the source, indices 3 and 4 are
        // removed.
        if (srcSize < origSize) {
            removeRange(srcSize,origSize);
        }

        for (int i = 0; i < origSize && i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                set(i, null);
            } else {
                // A null destination slot gets a fresh cleared element, so copy_from has a target.
                if (get(i) == null) {
                    set(i, ServiceConfig.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        // Handles a source longer than this sequence; with 2 held and 4 in the source, indices 2
        // and 3 are appended, each created first and then filled.
        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(ServiceConfig.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        return this;
    }

}
