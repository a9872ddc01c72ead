/*
 * Typed sequence of ProcessPeriodic samples, built on the library's loanable sequence. get casts
 * each element, and copy_from makes this sequence match another in length and contents.
 */
package RTI.Service.Monitoring;

import com.lornevex.dds.infrastructure.Copyable;

/**
 * Sequence of ProcessPeriodic. copy_from makes a deep copy and reuses elements already held.
 */
@SuppressWarnings("rawtypes")
public final class ProcessPeriodicSeq extends com.lornevex.dds.util.LoanableSequence implements Copyable {

    private static final long serialVersionUID = 1131739220L;

    public ProcessPeriodicSeq() {
        super(ProcessPeriodic.class);
    }

    public ProcessPeriodicSeq(int initialMaximum) {
        super(ProcessPeriodic.class, initialMaximum);
    }

    public ProcessPeriodicSeq(java.util.Collection<?> elements) {
        super(ProcessPeriodic.class, elements);
    }

    public ProcessPeriodic get(int index) {
        return (ProcessPeriodic)super.get(index);
    }

    @Override
    public Object copy_from(Object src) {

        com.lornevex.dds.util.Sequence typedSrc = (com.lornevex.dds.util.Sequence) src;
        int srcSize = typedSrc.size();
        int origSize = size();

        // Capacity grows first so that the appends below never exceed the maximum.
        if (getMaximum() < srcSize) {
            setMaximum(srcSize);
        }

        // Extra tail elements are dropped: copying 3 elements into 5 removes indexes 3 and 4
        // before the loop.
        if (srcSize < origSize) {
            removeRange(srcSize,origSize);
        }

        // Slots present on both sides keep their element object when the source element is
        // non-null. A null source element nulls the slot, and a null slot gets a fresh element
        // before copying.
        for (int i = 0; i < origSize && i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                set(i, null);
            } else {
                if (get(i) == null) {
                    set(i, ProcessPeriodic.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        // The remaining source elements are appended: copying 4 into 2 adds indexes 2 and 3, each
        // a new element filled by copy_from.
        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(ProcessPeriodic.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        return this;
    }

}
