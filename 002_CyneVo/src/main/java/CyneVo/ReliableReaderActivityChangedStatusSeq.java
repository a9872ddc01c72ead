/*
 * Keeps a resizable list of status samples, typed to that class, and copies another sequence into
 * it one position at a time. copy_from first raises capacity, then drops the surplus tail, then
 * overwrites the positions both lists share, then appends the rest. When it returns, the size
 * equals the source's and each slot is null exactly where the source's slot is.
 */
package CyneVo;

import com.lornevex.dds.infrastructure.Copyable;

/**
 * Sequence of ReliableReaderActivityChangedStatus. copy_from makes a deep copy and reuses elements already held.
 */
@SuppressWarnings("rawtypes")
public final class ReliableReaderActivityChangedStatusSeq extends com.lornevex.dds.util.LoanableSequence implements Copyable {

    private static final long serialVersionUID = 173198255L;

    public ReliableReaderActivityChangedStatusSeq() {
        super(ReliableReaderActivityChangedStatus.class);
    }

    public ReliableReaderActivityChangedStatusSeq(int initialMaximum) {
        super(ReliableReaderActivityChangedStatus.class, initialMaximum);
    }

    public ReliableReaderActivityChangedStatusSeq(java.util.Collection<?> elements) {
        super(ReliableReaderActivityChangedStatus.class, elements);
    }

    public ReliableReaderActivityChangedStatus get(int index) {
        return (ReliableReaderActivityChangedStatus)super.get(index);
    }

    @Override
    public Object copy_from(Object src) {

        com.lornevex.dds.util.Sequence typedSrc = (com.lornevex.dds.util.Sequence) src;
        int srcSize = typedSrc.size();
        int origSize = size();

        // Capacity is raised to the source size before any element is appended below.
        if (getMaximum() < srcSize) {
            setMaximum(srcSize);
        }

        // Example: holding 3 elements and copying 1, the elements at 1 and 2 are removed here and
        // only index 0 is overwritten by the next loop.
        if (srcSize < origSize) {
            removeRange(srcSize,origSize);
        }

        // Example: holding 2 and copying 5, indices 0 and 1 reuse their objects here and the
        // following loop appends three new samples for indices 2 to 4.
        for (int i = 0; i < origSize && i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                set(i, null);
            } else {
                // A null slot needs a fresh cleared sample first, because the copy is made by
                // calling copy_from on the element itself.
                if (get(i) == null) {
                    set(i, ReliableReaderActivityChangedStatus.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        // Appends each new slot before setting it, so the index passed to set already exists.
        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(ReliableReaderActivityChangedStatus.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        return this;
    }

}
