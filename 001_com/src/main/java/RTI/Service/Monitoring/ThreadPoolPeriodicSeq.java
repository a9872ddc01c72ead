/*
 * Typed sequence of ThreadPoolPeriodic elements. Its copy_from brings this sequence to the source
 * length in three steps: it raises the maximum, drops surplus tail positions, then copies the
 * shared positions in place and appends the rest. Null source elements stay null in the copy.
 */
package RTI.Service.Monitoring;

import com.lornevex.dds.infrastructure.Copyable;

/**
 * Sequence of ThreadPoolPeriodic. copy_from makes a deep copy and reuses elements already held.
 */
@SuppressWarnings("rawtypes")
public final class ThreadPoolPeriodicSeq extends com.lornevex.dds.util.LoanableSequence implements Copyable {

    private static final long serialVersionUID = 1342182182L;

    public ThreadPoolPeriodicSeq() {
        super(ThreadPoolPeriodic.class);
    }

    public ThreadPoolPeriodicSeq(int initialMaximum) {
        super(ThreadPoolPeriodic.class, initialMaximum);
    }

    public ThreadPoolPeriodicSeq(java.util.Collection<?> elements) {
        super(ThreadPoolPeriodic.class, elements);
    }

    public ThreadPoolPeriodic get(int index) {
        return (ThreadPoolPeriodic)super.get(index);
    }

    @Override
    public Object copy_from(Object src) {

        com.lornevex.dds.util.Sequence typedSrc = (com.lornevex.dds.util.Sequence) src;
        int srcSize = typedSrc.size();
        int origSize = size();

        // Raising the maximum first gives the appends in the last loop room.
        if (getMaximum() < srcSize) {
            setMaximum(srcSize);
        }

        // Shrink case: 5 held and 3 in the source removes positions 3 and 4, so the next loop
        // covers 0 to 2.
        if (srcSize < origSize) {
            removeRange(srcSize,origSize);
        }

        // Shared positions reuse the held element, making one with create only where it is null.
        // copy_from returns that same element, so set stores it back.
        for (int i = 0; i < origSize && i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                set(i, null);
            } else {
                if (get(i) == null) {
                    set(i, ThreadPoolPeriodic.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        // Grow case: 2 held and 4 in the source appends positions 2 and 3, each a fresh element
        // filled by copy_from.
        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(ThreadPoolPeriodic.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        return this;
    }

}
