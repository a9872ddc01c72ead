/*
 * Typed sequence of OutputPeriodic samples built on the library's loanable sequence. get() only
 * narrows the element type. copy_from first resizes this sequence to the source length, then
 * copies each element.
 */
package RTI.RoutingService.Monitoring;

import com.lornevex.dds.infrastructure.Copyable;

/**
 * Sequence of OutputPeriodic. copy_from makes a deep copy and reuses elements already held.
 */
@SuppressWarnings("rawtypes")
public final class OutputPeriodicSeq extends com.lornevex.dds.util.LoanableSequence implements Copyable {

    private static final long serialVersionUID = 1433945969L;

    public OutputPeriodicSeq() {
        super(OutputPeriodic.class);
    }

    public OutputPeriodicSeq(int initialMaximum) {
        super(OutputPeriodic.class, initialMaximum);
    }

    public OutputPeriodicSeq(java.util.Collection<?> elements) {
        super(OutputPeriodic.class, elements);
    }

    public OutputPeriodic get(int index) {
        return (OutputPeriodic)super.get(index);
    }

    @Override
    public Object copy_from(Object src) {

        // src may be any Sequence; each non-null element is later passed to an OutputPeriodic's
        // copy_from, which casts it.
        com.lornevex.dds.util.Sequence typedSrc = (com.lornevex.dds.util.Sequence) src;
        int srcSize = typedSrc.size();
        int origSize = size();

        // Raising capacity once up front means the append loop below never has to grow it piece by
        // piece.
        if (getMaximum() < srcSize) {
            setMaximum(srcSize);
        }

        // Shrink first: with origSize 5 and srcSize 3, slots 3 and 4 are dropped and only slots 0
        // to 2 are copied in place.
        if (srcSize < origSize) {
            removeRange(srcSize,origSize);
        }

        // Existing slots: a null source entry yields a null slot; otherwise a missing destination
        // element is created first, then filled from the source.
        for (int i = 0; i < origSize && i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                set(i, null);
            } else {
                if (get(i) == null) {
                    set(i, OutputPeriodic.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        // Runs only when the source is longer: with origSize 2 and srcSize 4, slots 2 and 3 are
        // appended as new copies or as nulls.
        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(OutputPeriodic.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        return this;
    }

}
