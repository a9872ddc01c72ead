/*
 * A growable sequence of ReliableWriterCacheChangedStatus elements, typed through get().
 * copy_from() first makes the capacity big enough for the source, then trims any surplus, then
 * copies the overlapping slots in place and appends the rest. Null source slots stay null in the
 * copy.
 */
package CyneVo;

import com.lornevex.dds.infrastructure.Copyable;

/**
 * Sequence of ReliableWriterCacheChangedStatus. copy_from makes a deep copy and reuses elements already held.
 */
@SuppressWarnings("rawtypes")
public final class ReliableWriterCacheChangedStatusSeq extends com.lornevex.dds.util.LoanableSequence implements Copyable {

    /**
     * Fixed serial version so serialized sequences stay readable as long as the class layout is
     * compatible.
     */
    private static final long serialVersionUID = 1920154567L;

    public ReliableWriterCacheChangedStatusSeq() {
        super(ReliableWriterCacheChangedStatus.class);
    }

    public ReliableWriterCacheChangedStatusSeq(int initialMaximum) {
        super(ReliableWriterCacheChangedStatus.class, initialMaximum);
    }

    public ReliableWriterCacheChangedStatusSeq(java.util.Collection<?> elements) {
        super(ReliableWriterCacheChangedStatus.class, elements);
    }

    /**
     * Narrows the base get() to the element type; a slot holding another type would fail this
     * cast.
     */
    public ReliableWriterCacheChangedStatus get(int index) {
        return (ReliableWriterCacheChangedStatus)super.get(index);
    }

    /**
     * Worked case: with 5 elements here and 3 in the source, elements 3 and 4 are removed and 0 to
     * 2 are copied in place; with 2 here and 4 in the source, 0 and 1 are copied in place and 2
     * and 3 are appended as new copies.
     */
    @Override
    public Object copy_from(Object src) {

        com.lornevex.dds.util.Sequence typedSrc = (com.lornevex.dds.util.Sequence) src;
        int srcSize = typedSrc.size();
        int origSize = size();

        // Capacity is grown before any add(), so the appends in the second loop fit.
        if (getMaximum() < srcSize) {
            setMaximum(srcSize);
        }

        // origSize keeps the old count after removeRange, so the loop below must also stop at
        // srcSize.
        if (srcSize < origSize) {
            removeRange(srcSize,origSize);
        }

        for (int i = 0; i < origSize && i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                set(i, null);
            } else {
                // A null slot here but a non-null slot in the source gets a fresh element first,
                // because copy_from() needs a target object.
                if (get(i) == null) {
                    set(i, ReliableWriterCacheChangedStatus.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        // Appends only when the source is longer; each new slot is created, added, then
        // overwritten with the result of copying into it.
        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(ReliableWriterCacheChangedStatus.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        return this;
    }

}
