/*
 * Typed list of AutoRouteStatusSet elements used for batches of samples. copy_from brings this
 * sequence to the source's length and contents. It grows the capacity, trims surplus elements,
 * copies into existing elements and appends new ones for the tail. Null source entries stay null.
 */
package RTI.RoutingService.Monitoring;

import com.lornevex.dds.infrastructure.Copyable;

/**
 * Sequence of AutoRouteStatusSet. copy_from makes a deep copy and reuses elements already held.
 */
@SuppressWarnings("rawtypes")
public final class AutoRouteStatusSetSeq extends com.lornevex.dds.util.LoanableSequence implements Copyable {

    private static final long serialVersionUID = 379347218L;

    public AutoRouteStatusSetSeq() {
        super(AutoRouteStatusSet.class);
    }

    public AutoRouteStatusSetSeq(int initialMaximum) {
        super(AutoRouteStatusSet.class, initialMaximum);
    }

    public AutoRouteStatusSetSeq(java.util.Collection<?> elements) {
        super(AutoRouteStatusSet.class, elements);
    }

    public AutoRouteStatusSet get(int index) {
        return (AutoRouteStatusSet)super.get(index);
    }

    /**
     * Example: if this holds 5 and src holds 3, removeRange(3, 5) trims, the first loop copies
     * indexes 0 to 2 and the second does not run. If this holds 2 and src holds 4, the first loop
     * copies 0 and 1 and the second appends 2 and 3. origSize keeps the pre-trim size, and the i <
     * srcSize bound covers that.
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
                // A null slot gets a new element so copy_from has a target. Elements already
                // present are reused, because their copy_from returns themselves.
                if (get(i) == null) {
                    set(i, AutoRouteStatusSet.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(AutoRouteStatusSet.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        return this;
    }

}
