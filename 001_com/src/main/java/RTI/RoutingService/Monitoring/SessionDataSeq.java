/*
 * Holds SessionData elements in a loanable sequence and copies another sequence into it element by
 * element. copy_from first sizes this sequence to the source, then deep-copies the overlapping
 * slots into the objects already there and appends fresh copies for the rest, so a reused sequence
 * allocates only what it lacks.
 */
package RTI.RoutingService.Monitoring;

import com.lornevex.dds.infrastructure.Copyable;

/**
 * Sequence of SessionData. copy_from makes a deep copy and reuses elements already held.
 */
@SuppressWarnings("rawtypes")
public final class SessionDataSeq extends com.lornevex.dds.util.LoanableSequence implements Copyable {

    private static final long serialVersionUID = 604473288L;

    public SessionDataSeq() {
        super(SessionData.class);
    }

    public SessionDataSeq(int initialMaximum) {
        super(SessionData.class, initialMaximum);
    }

    public SessionDataSeq(java.util.Collection<?> elements) {
        super(SessionData.class, elements);
    }

    public SessionData get(int index) {
        return (SessionData)super.get(index);
    }

    @Override
    public Object copy_from(Object src) {

        // Example: a source of 5 into a sequence of 3 copies slots 0 to 2 in place and appends 3
        // and 4; a source of 2 first drops slot 2.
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
            // Null source elements are stored as null.
            if (typedSrc.get(i) == null) {
                set(i, null);
            } else {
                if (get(i) == null) {
                    set(i, SessionData.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(SessionData.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        return this;
    }

}
