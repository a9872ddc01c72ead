/*
 * Holds OutputEvent samples in a loanable sequence, and get casts each element back to
 * OutputEvent.
 */
package RTI.RoutingService.Monitoring;

import com.lornevex.dds.infrastructure.Copyable;

/**
 * Sequence of OutputEvent. copy_from makes a deep copy and reuses elements already held.
 */
@SuppressWarnings("rawtypes")
public final class OutputEventSeq extends com.lornevex.dds.util.LoanableSequence implements Copyable {

    private static final long serialVersionUID = 589888542L;

    public OutputEventSeq() {
        super(OutputEvent.class);
    }

    public OutputEventSeq(int initialMaximum) {
        super(OutputEvent.class, initialMaximum);
    }

    public OutputEventSeq(java.util.Collection<?> elements) {
        super(OutputEvent.class, elements);
    }

    public OutputEvent get(int index) {
        return (OutputEvent)super.get(index);
    }

    @Override
    public Object copy_from(Object src) {

        com.lornevex.dds.util.Sequence typedSrc = (com.lornevex.dds.util.Sequence) src;
        int srcSize = typedSrc.size();
        int origSize = size();

        // Capacity grows first so the appends below stay within the maximum; it is never shrunk
        // here.
        if (getMaximum() < srcSize) {
            setMaximum(srcSize);
        }

        // Drops elements past the source length, e.g. 5 held and 3 in the source removes positions
        // 3 and 4.
        if (srcSize < origSize) {
            removeRange(srcSize,origSize);
        }

        // Overlapping positions copy into the held element and create one only where the slot is
        // null; a null in the source makes the slot null.
        for (int i = 0; i < origSize && i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                set(i, null);
            } else {
                if (get(i) == null) {
                    set(i, OutputEvent.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        // Positions past the old size are appended as new copies, e.g. 2 held and 4 in the source
        // appends positions 2 and 3.
        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(OutputEvent.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        return this;
    }

}
