/*
 * copy_from reshapes this sequence to match the source: it raises the maximum if needed, trims
 * surplus trailing elements, copies into the positions both sequences share and appends new
 * elements for the rest. Null source elements become null here.
 */
package RTI.Service.Monitoring;

import com.lornevex.dds.infrastructure.Copyable;

/**
 * Sequence of ThreadPeriodic. copy_from makes a deep copy and reuses elements already held.
 */
@SuppressWarnings("rawtypes")
public final class ThreadPeriodicSeq extends com.lornevex.dds.util.LoanableSequence implements Copyable {

    private static final long serialVersionUID = 976046584L;

    public ThreadPeriodicSeq() {
        super(ThreadPeriodic.class);
    }

    public ThreadPeriodicSeq(int initialMaximum) {
        super(ThreadPeriodic.class, initialMaximum);
    }

    public ThreadPeriodicSeq(java.util.Collection<?> elements) {
        super(ThreadPeriodic.class, elements);
    }

    public ThreadPeriodic get(int index) {
        return (ThreadPeriodic)super.get(index);
    }

    @Override
    public Object copy_from(Object src) {

        com.lornevex.dds.util.Sequence typedSrc = (com.lornevex.dds.util.Sequence) src;
        int srcSize = typedSrc.size();
        int origSize = size();

        // Capacity is raised before any add below, so appending up to srcSize stays within the
        // maximum.
        if (getMaximum() < srcSize) {
            setMaximum(srcSize);
        }

        // For example, with origSize 5 and srcSize 3, indices 3 and 4 are dropped and the next
        // loop covers 0 to 2 only.
        if (srcSize < origSize) {
            removeRange(srcSize,origSize);
        }

        for (int i = 0; i < origSize && i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                set(i, null);
            } else {
                // A null slot gets a fresh element before copying, so copy_from always has a
                // target.
                if (get(i) == null) {
                    set(i, ThreadPeriodic.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        // Runs only when the source is longer; each add appends at index i, so set(i, ...) reaches
        // the element just added.
        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(ThreadPeriodic.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        return this;
    }

}
