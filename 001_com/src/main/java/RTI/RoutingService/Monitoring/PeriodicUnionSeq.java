/*
 * Keeps PeriodicUnion samples in a LoanableSequence and copies another sequence into this one
 * element by element. The type support creates one pre-filled in _create_data_internal_seq.
 */
package RTI.RoutingService.Monitoring;

import com.lornevex.dds.infrastructure.Copyable;

/**
 * Sequence of PeriodicUnion. copy_from makes a deep copy and reuses elements already held.
 */
@SuppressWarnings("rawtypes")
public final class PeriodicUnionSeq extends com.lornevex.dds.util.LoanableSequence implements Copyable {

    private static final long serialVersionUID = 348209168L;

    public PeriodicUnionSeq() {
        super(PeriodicUnion.class);
    }

    public PeriodicUnionSeq(int initialMaximum) {
        super(PeriodicUnion.class, initialMaximum);
    }

    public PeriodicUnionSeq(java.util.Collection<?> elements) {
        super(PeriodicUnion.class, elements);
    }

    public PeriodicUnion get(int index) {
        return (PeriodicUnion)super.get(index);
    }

    /**
     * Resizes to the source's length. Null entries stay null, and each other entry is copied into
     * an existing or newly created PeriodicUnion. With 5 elements here and 3 in src, elements 3
     * and 4 are removed and 0 to 2 are overwritten. With 2 here and 4 in src, elements 0 and 1 are
     * reused and 2 and 3 are appended.
     */
    @Override
    public Object copy_from(Object src) {

        com.lornevex.dds.util.Sequence typedSrc = (com.lornevex.dds.util.Sequence) src;
        int srcSize = typedSrc.size();
        int origSize = size();

        // Capacity is raised first, so the appends below fit.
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
                if (get(i) == null) {
                    set(i, PeriodicUnion.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        // Only runs when src is longer than this sequence was.
        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(PeriodicUnion.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        return this;
    }

}
