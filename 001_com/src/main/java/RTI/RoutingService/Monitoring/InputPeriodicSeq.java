/*
 * Keeps InputPeriodic elements in a loanable sequence; each constructor fixes InputPeriodic as the
 * element class. copy_from resizes to the source length, then copies slot by slot.
 */
package RTI.RoutingService.Monitoring;

import com.lornevex.dds.infrastructure.Copyable;

/**
 * Sequence of InputPeriodic. copy_from makes a deep copy and reuses elements already held.
 */
@SuppressWarnings("rawtypes")
public final class InputPeriodicSeq extends com.lornevex.dds.util.LoanableSequence implements Copyable {

    private static final long serialVersionUID = 1813376564L;

    public InputPeriodicSeq() {
        super(InputPeriodic.class);
    }

    public InputPeriodicSeq(int initialMaximum) {
        super(InputPeriodic.class, initialMaximum);
    }

    public InputPeriodicSeq(java.util.Collection<?> elements) {
        super(InputPeriodic.class, elements);
    }

    /**
     * Returns the stored element already cast to InputPeriodic.
     */
    public InputPeriodic get(int index) {
        return (InputPeriodic)super.get(index);
    }

    @Override
    public Object copy_from(Object src) {

        com.lornevex.dds.util.Sequence typedSrc = (com.lornevex.dds.util.Sequence) src;
        int srcSize = typedSrc.size();
        int origSize = size();

        // Capacity grows before any add so the second loop fits.
        if (getMaximum() < srcSize) {
            setMaximum(srcSize);
        }

        // Drops the surplus tail. origSize still holds the old length, so the first loop covers
        // only indices below both sizes.
        if (srcSize < origSize) {
            removeRange(srcSize,origSize);
        }

        for (int i = 0; i < origSize && i < srcSize; ++i) {
            // A null source slot becomes null here; otherwise an empty slot gets a new object
            // before the source is copied into it.
            if (typedSrc.get(i) == null) {
                set(i, null);
            } else {
                if (get(i) == null) {
                    set(i, InputPeriodic.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        // Appends the remaining slots: with origSize 2 and srcSize 5, indices 2 to 4 are added,
        // each a new object filled from the source or a null.
        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(InputPeriodic.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        return this;
    }

}
