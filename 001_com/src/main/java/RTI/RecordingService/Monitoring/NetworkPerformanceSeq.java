/*
 * A typed sequence of NetworkPerformance built on the library's loanable sequence. get casts each
 * element, and copy_from resizes this sequence to match its source.
 */
package RTI.RecordingService.Monitoring;

import com.lornevex.dds.infrastructure.Copyable;

/**
 * Sequence of NetworkPerformance. copy_from makes a deep copy and reuses elements already held.
 */
@SuppressWarnings("rawtypes")
public final class NetworkPerformanceSeq extends com.lornevex.dds.util.LoanableSequence implements Copyable {

    private static final long serialVersionUID = 1896095142L;

    public NetworkPerformanceSeq() {
        super(NetworkPerformance.class);
    }

    public NetworkPerformanceSeq(int initialMaximum) {
        super(NetworkPerformance.class, initialMaximum);
    }

    public NetworkPerformanceSeq(java.util.Collection<?> elements) {
        super(NetworkPerformance.class, elements);
    }

    /**
     * Casts the stored element; a null slot returns null.
     */
    public NetworkPerformance get(int index) {
        return (NetworkPerformance)super.get(index);
    }

    /**
     * Grows the capacity first, trims any extra tail elements, copies into the existing slots,
     * then appends the rest. Example: with own size 2 and source size 5, slots 0 and 1 are copied
     * in place and 3 are appended; with own size 3 and source size 1, slots 1 and 2 are removed
     * and slot 0 is copied.
     */
    @Override
    public Object copy_from(Object src) {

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
            if (typedSrc.get(i) == null) {
                set(i, null);
            } else {
                // A null destination slot gets a fresh instance before the copy goes into it.
                if (get(i) == null) {
                    set(i, NetworkPerformance.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        // Runs only when the source is longer. origSize still holds the size from before the trim,
        // so after a trim this loop does nothing.
        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(NetworkPerformance.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        return this;
    }

}
