/*
 * Typed sequence of SessionStatusSet built on the library's LoanableSequence. get casts each
 * element back to SessionStatusSet. copy_from resizes this sequence to the source's length and
 * copies element by element, keeping null entries as null.
 */
package RTI.RoutingService.Monitoring;

import com.lornevex.dds.infrastructure.Copyable;

/**
 * Sequence of SessionStatusSet. copy_from makes a deep copy and reuses elements already held.
 */
@SuppressWarnings("rawtypes")
public final class SessionStatusSetSeq extends com.lornevex.dds.util.LoanableSequence implements Copyable {

    /**
     * Fixed serialization id so that serialized sequences stay readable as long as the class shape
     * stays the same.
     */
    private static final long serialVersionUID = 701209828L;

    public SessionStatusSetSeq() {
        super(SessionStatusSet.class);
    }

    public SessionStatusSetSeq(int initialMaximum) {
        super(SessionStatusSet.class, initialMaximum);
    }

    public SessionStatusSetSeq(java.util.Collection<?> elements) {
        super(SessionStatusSet.class, elements);
    }

    /**
     * The cast cannot fail for elements added through this class, because every constructor
     * registers SessionStatusSet as the element class.
     */
    public SessionStatusSet get(int index) {
        return (SessionStatusSet)super.get(index);
    }

    @Override
    public Object copy_from(Object src) {

        // Accepts any library Sequence, not only this class; a non-Sequence src throws
        // ClassCastException.
        com.lornevex.dds.util.Sequence typedSrc = (com.lornevex.dds.util.Sequence) src;
        int srcSize = typedSrc.size();
        int origSize = size();

        // The capacity is raised before anything is appended, so the loop below never outgrows it.
        if (getMaximum() < srcSize) {
            setMaximum(srcSize);
        }

        // Example: with 5 elements held and 3 in the source, elements 3 and 4 are removed, and
        // indices 0 to 2 are then copied in place.
        if (srcSize < origSize) {
            removeRange(srcSize,origSize);
        }

        // Overwrites the slots that both sequences share. An existing element is reused as the
        // copy target, and a new one is created only where this slot was null.
        for (int i = 0; i < origSize && i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                set(i, null);
            } else {
                if (get(i) == null) {
                    set(i, SessionStatusSet.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        // Appends the source elements beyond the old size. Example: with 2 held and 4 in the
        // source, indices 2 and 3 are added, and each is copied into a new instance.
        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(SessionStatusSet.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        return this;
    }

}
