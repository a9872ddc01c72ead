/*
 * Holds ProcessConfig samples in a loanable sequence and copies another sequence into it element
 * by element. copy_from first fits this sequence to the source length. It then copies into the
 * slots it already had and appends new ones after them, so existing ProcessConfig objects are
 * overwritten, not replaced.
 */
package RTI.Service.Monitoring;

import com.lornevex.dds.infrastructure.Copyable;

/**
 * Sequence of ProcessConfig. copy_from makes a deep copy and reuses elements already held.
 */
@SuppressWarnings("rawtypes")
public final class ProcessConfigSeq extends com.lornevex.dds.util.LoanableSequence implements Copyable {

    private static final long serialVersionUID = 1464958942L;

    public ProcessConfigSeq() {
        super(ProcessConfig.class);
    }

    public ProcessConfigSeq(int initialMaximum) {
        super(ProcessConfig.class, initialMaximum);
    }

    public ProcessConfigSeq(java.util.Collection<?> elements) {
        super(ProcessConfig.class, elements);
    }

    public ProcessConfig get(int index) {
        return (ProcessConfig)super.get(index);
    }

    @Override
    public Object copy_from(Object src) {

        com.lornevex.dds.util.Sequence typedSrc = (com.lornevex.dds.util.Sequence) src;
        int srcSize = typedSrc.size();
        int origSize = size();

        // Capacity is raised to the source length before any add below.
        if (getMaximum() < srcSize) {
            setMaximum(srcSize);
        }

        // A shorter source drops the tail: 5 held and 3 in the source removes indexes 3 and 4.
        if (srcSize < origSize) {
            removeRange(srcSize,origSize);
        }

        for (int i = 0; i < origSize && i < srcSize; ++i) {
            // A null source slot makes the target slot null; a null target slot gets a fresh
            // instance before copy_from runs on it.
            if (typedSrc.get(i) == null) {
                set(i, null);
            } else {
                if (get(i) == null) {
                    set(i, ProcessConfig.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        // Slots past the original length are appended in order, so add() writes index i and the
        // following set(i, ...) targets that new element.
        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(ProcessConfig.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        return this;
    }

}
