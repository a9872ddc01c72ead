/*
 * Keeps SessionEvent elements in a loanable sequence. copy_from resizes it to the source length
 * and copies each element, mapping null source slots to null.
 */
package RTI.RecordingService.Monitoring;

import com.lornevex.dds.infrastructure.Copyable;

/**
 * Sequence of SessionEvent. copy_from makes a deep copy and reuses elements already held.
 */
@SuppressWarnings("rawtypes")
public final class SessionEventSeq extends com.lornevex.dds.util.LoanableSequence implements Copyable {

    private static final long serialVersionUID = 1559585433L;

    public SessionEventSeq() {
        super(SessionEvent.class);
    }

    public SessionEventSeq(int initialMaximum) {
        super(SessionEvent.class, initialMaximum);
    }

    public SessionEventSeq(java.util.Collection<?> elements) {
        super(SessionEvent.class, elements);
    }

    public SessionEvent get(int index) {
        return (SessionEvent)super.get(index);
    }

    @Override
    public Object copy_from(Object src) {

        com.lornevex.dds.util.Sequence typedSrc = (com.lornevex.dds.util.Sequence) src;
        int srcSize = typedSrc.size();
        int origSize = size();

        // Only ever grows the maximum, to at least the source size, so the appends below fit.
        if (getMaximum() < srcSize) {
            setMaximum(srcSize);
        }

        // Shrinks first when the source is shorter. For example, 4 held and 1 in the source
        // removes indices 1 to 3, leaving one slot for the loop below to copy.
        if (srcSize < origSize) {
            removeRange(srcSize,origSize);
        }

        // Reuses existing element objects, filling an empty slot with SessionEvent.create() before
        // copying into it. The element's copy_from returns the element, which is stored back.
        for (int i = 0; i < origSize && i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                set(i, null);
            } else {
                if (get(i) == null) {
                    set(i, SessionEvent.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        // Grows to the source length by appending a new element for each non-null source slot and
        // copying into it.
        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(SessionEvent.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        return this;
    }

}
