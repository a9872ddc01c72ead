/*
 * Keeps an ordered, resizable list of AutoRouteData records on top of the library's loanable
 * sequence, serving as the bulk container for the typed reader.
 */
package RTI.RoutingService.Monitoring;

import com.lornevex.dds.infrastructure.Copyable;

/**
 * Sequence of AutoRouteData. copy_from makes a deep copy and reuses elements already held.
 */
@SuppressWarnings("rawtypes")
public final class AutoRouteDataSeq extends com.lornevex.dds.util.LoanableSequence implements Copyable {

    private static final long serialVersionUID = 139356339L;

    public AutoRouteDataSeq() {
        super(AutoRouteData.class);
    }

    public AutoRouteDataSeq(int initialMaximum) {
        super(AutoRouteData.class, initialMaximum);
    }

    public AutoRouteDataSeq(java.util.Collection<?> elements) {
        super(AutoRouteData.class, elements);
    }

    public AutoRouteData get(int index) {
        return (AutoRouteData)super.get(index);
    }

    /**
     * The copy takes on the source's length. Capacity is raised first, and surplus tail elements
     * are removed. Overlapping slots are copied into existing records, with a record created when
     * the slot is null. Extra source elements are appended. Null source elements stay null.
     * Example: copying a 2-element source into a 5-element sequence removes indices 2 to 4 and
     * refills the records at 0 and 1.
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

        // origSize still holds the length before removeRange, so the i < srcSize bound is what
        // keeps this loop inside the shortened sequence.
        for (int i = 0; i < origSize && i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                set(i, null);
            } else {
                if (get(i) == null) {
                    set(i, AutoRouteData.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                // Before this add, size equals i, so get(i) is the new record;
                // AutoRouteData.copy_from returns this, so set(i, ...) stores that same record.
                add(AutoRouteData.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        return this;
    }

}
