/*
 * Typed sequence of SessionPeriodic elements. get casts each element to SessionPeriodic, and
 * copy_from brings this sequence to the size and contents of the source.
 */
package RTI.RecordingService.Monitoring;

import com.lornevex.dds.infrastructure.Copyable;

/**
 * Sequence of SessionPeriodic. copy_from makes a deep copy and reuses elements already held.
 */
@SuppressWarnings("rawtypes")
public final class SessionPeriodicSeq extends com.lornevex.dds.util.LoanableSequence implements Copyable {

    private static final long serialVersionUID = 713394753L;

    public SessionPeriodicSeq() {
        super(SessionPeriodic.class);
    }

    public SessionPeriodicSeq(int initialMaximum) {
        super(SessionPeriodic.class, initialMaximum);
    }

    public SessionPeriodicSeq(java.util.Collection<?> elements) {
        super(SessionPeriodic.class, elements);
    }

    public SessionPeriodic get(int index) {
        return (SessionPeriodic)super.get(index);
    }

    @Override
    public Object copy_from(Object src) {

        com.lornevex.dds.util.Sequence typedSrc = (com.lornevex.dds.util.Sequence) src;
        int srcSize = typedSrc.size();
        int origSize = size();

        // Capacity is grown first so the appends below fit; it is never shrunk here.
        if (getMaximum() < srcSize) {
            setMaximum(srcSize);
        }

        // Trims surplus elements: holding 5 with 2 in the source removes indices 2 to 4.
        if (srcSize < origSize) {
            removeRange(srcSize,origSize);
        }

        // Slots present in both sequences are copied into the existing elements. A null source
        // slot nulls the target, and a null target first gets a fresh element.
        for (int i = 0; i < origSize && i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                set(i, null);
            } else {
                if (get(i) == null) {
                    set(i, SessionPeriodic.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        // Slots beyond the old size are appended as new elements: holding 1 with 3 in the source
        // appends indices 1 and 2, each created then filled.
        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(SessionPeriodic.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        return this;
    }

}
