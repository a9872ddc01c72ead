/*
 * Gives the library's loanable sequence a typed get and a copy_from that resizes this sequence to
 * match the source. Slots the two sequences share are filled in place, and any extra source slots
 * are appended. Null source elements stay null in the copy.
 */
package CyneVo;

import com.lornevex.dds.infrastructure.Copyable;

/**
 * Sequence of RequestedDeadlineMissedStatus. copy_from makes a deep copy and reuses elements already held.
 */
@SuppressWarnings("rawtypes")
public final class RequestedDeadlineMissedStatusSeq extends com.lornevex.dds.util.LoanableSequence implements Copyable {

    private static final long serialVersionUID = 333387864L;

    public RequestedDeadlineMissedStatusSeq() {
        super(RequestedDeadlineMissedStatus.class);
    }

    public RequestedDeadlineMissedStatusSeq(int initialMaximum) {
        super(RequestedDeadlineMissedStatus.class, initialMaximum);
    }

    public RequestedDeadlineMissedStatusSeq(java.util.Collection<?> elements) {
        super(RequestedDeadlineMissedStatus.class, elements);
    }

    /**
     * Casts the stored element, so a null slot comes back as null.
     */
    public RequestedDeadlineMissedStatus get(int index) {
        return (RequestedDeadlineMissedStatus)super.get(index);
    }

    @Override
    public Object copy_from(Object src) {

        // src only has to be a Sequence, but each of its non-null elements must be a
        // RequestedDeadlineMissedStatus for the element copy_from to succeed.
        com.lornevex.dds.util.Sequence typedSrc = (com.lornevex.dds.util.Sequence) src;
        int srcSize = typedSrc.size();
        int origSize = size();

        // Grows the capacity first so the appends below stay within the maximum.
        if (getMaximum() < srcSize) {
            setMaximum(srcSize);
        }

        // Trims to the source length first; for example, origSize 5 and srcSize 2 removes indexes
        // 2 to 4, and the first loop then covers indexes 0 and 1.
        if (srcSize < origSize) {
            removeRange(srcSize,origSize);
        }

        // In the overlapping range, a null in src nulls the slot; otherwise the held element is
        // used, or created if it is null, and overwritten in place.
        for (int i = 0; i < origSize && i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                set(i, null);
            } else {
                if (get(i) == null) {
                    set(i, RequestedDeadlineMissedStatus.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        // Indexes past the old size are appended, either as a fresh element or as null, to mirror
        // src.
        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(RequestedDeadlineMissedStatus.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        return this;
    }

}
