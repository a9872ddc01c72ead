/*
 * Fixes the element class to OfferedDeadlineMissedStatus in every constructor and narrows get to
 * that type. copy_from first sizes this sequence to the source length. It then copies into the
 * slots both sequences share and appends the rest, keeping null source slots null.
 */
package CyneVo;

import com.lornevex.dds.infrastructure.Copyable;

/**
 * Sequence of OfferedDeadlineMissedStatus. copy_from makes a deep copy and reuses elements already held.
 */
@SuppressWarnings("rawtypes")
public final class OfferedDeadlineMissedStatusSeq extends com.lornevex.dds.util.LoanableSequence implements Copyable {

    private static final long serialVersionUID = 726966808L;

    public OfferedDeadlineMissedStatusSeq() {
        super(OfferedDeadlineMissedStatus.class);
    }

    public OfferedDeadlineMissedStatusSeq(int initialMaximum) {
        super(OfferedDeadlineMissedStatus.class, initialMaximum);
    }

    public OfferedDeadlineMissedStatusSeq(java.util.Collection<?> elements) {
        super(OfferedDeadlineMissedStatus.class, elements);
    }

    public OfferedDeadlineMissedStatus get(int index) {
        return (OfferedDeadlineMissedStatus)super.get(index);
    }

    @Override
    public Object copy_from(Object src) {

        // Any Sequence is accepted, but each non-null element must be an
        // OfferedDeadlineMissedStatus, because the element's copy_from casts it.
        com.lornevex.dds.util.Sequence typedSrc = (com.lornevex.dds.util.Sequence) src;
        int srcSize = typedSrc.size();
        int origSize = size();

        if (getMaximum() < srcSize) {
            setMaximum(srcSize);
        }

        // Example: with 5 held and 2 in the source, indices 2 to 4 are removed. The first loop
        // then covers 0 and 1, and the second loop does nothing.
        if (srcSize < origSize) {
            removeRange(srcSize,origSize);
        }

        for (int i = 0; i < origSize && i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                set(i, null);
            } else {
                if (get(i) == null) {
                    set(i, OfferedDeadlineMissedStatus.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        // Example: with 1 held and 3 in the source, a fresh element is appended at 1 and at 2 and
        // copied into. Raising the maximum earlier lets these adds fit.
        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(OfferedDeadlineMissedStatus.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        return this;
    }

}
