/*
 * Typed sequence of EventUnion built on LoanableSequence, whose constructors fix the element
 * class. get casts stored elements back to EventUnion, and copy_from resizes to the source length
 * before copying element by element.
 */
package RTI.Service.Monitoring;

import com.lornevex.dds.infrastructure.Copyable;

/**
 * Sequence of EventUnion. copy_from makes a deep copy and reuses elements already held.
 */
@SuppressWarnings("rawtypes")
public final class EventUnionSeq extends com.lornevex.dds.util.LoanableSequence implements Copyable {

    private static final long serialVersionUID = 1949947550L;

    public EventUnionSeq() {
        super(EventUnion.class);
    }

    public EventUnionSeq(int initialMaximum) {
        super(EventUnion.class, initialMaximum);
    }

    public EventUnionSeq(java.util.Collection<?> elements) {
        super(EventUnion.class, elements);
    }

    public EventUnion get(int index) {
        return (EventUnion)super.get(index);
    }

    @Override
    public Object copy_from(Object src) {

        com.lornevex.dds.util.Sequence typedSrc = (com.lornevex.dds.util.Sequence) src;
        int srcSize = typedSrc.size();
        int origSize = size();

        // Raising the maximum first leaves room for the appends below.
        if (getMaximum() < srcSize) {
            setMaximum(srcSize);
        }

        // Example: 5 held, 3 in source: slots 3 and 4 are removed, 0 to 2 copied in place.
        if (srcSize < origSize) {
            removeRange(srcSize,origSize);
        }

        for (int i = 0; i < origSize && i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                set(i, null);
            } else {
                if (get(i) == null) {
                    set(i, EventUnion.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        // Runs only when the source is longer; each new slot gets a fresh EventUnion from
        // create().
        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(EventUnion.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        return this;
    }

}
