/*
 * Typed sequence of DataWriterCacheStatus built on the library's loanable sequence. get narrows
 * each element to the struct type, and copy_from resizes this sequence to the source's length
 * before copying element by element.
 */
package CyneVo;

import com.lornevex.dds.infrastructure.Copyable;

/**
 * Sequence of DataWriterCacheStatus. copy_from makes a deep copy and reuses elements already held.
 */
@SuppressWarnings("rawtypes")
public final class DataWriterCacheStatusSeq extends com.lornevex.dds.util.LoanableSequence implements Copyable {

    private static final long serialVersionUID = 1499864387L;

    public DataWriterCacheStatusSeq() {
        super(DataWriterCacheStatus.class);
    }

    public DataWriterCacheStatusSeq(int initialMaximum) {
        super(DataWriterCacheStatus.class, initialMaximum);
    }

    public DataWriterCacheStatusSeq(java.util.Collection<?> elements) {
        super(DataWriterCacheStatus.class, elements);
    }

    public DataWriterCacheStatus get(int index) {
        return (DataWriterCacheStatus)super.get(index);
    }

    @Override
    public Object copy_from(Object src) {

        // src may be any Sequence; its elements must be DataWriterCacheStatus values or null.
        com.lornevex.dds.util.Sequence typedSrc = (com.lornevex.dds.util.Sequence) src;
        int srcSize = typedSrc.size();
        int origSize = size();

        // Capacity is raised first so the appends below stay within it.
        if (getMaximum() < srcSize) {
            setMaximum(srcSize);
        }

        // A longer destination is cut to the source length. origSize keeps the old size, so the
        // two loops together cover exactly srcSize slots: sizes 3 and 1 leave one slot to copy and
        // no appends.
        if (srcSize < origSize) {
            removeRange(srcSize,origSize);
        }

        for (int i = 0; i < origSize && i < srcSize; ++i) {
            // A null source entry becomes null here. Otherwise the entry is copied into the
            // existing object, and a new one is created only if this slot held null.
            if (typedSrc.get(i) == null) {
                set(i, null);
            } else {
                if (get(i) == null) {
                    set(i, DataWriterCacheStatus.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        // Slots past the old size are appended: a null stays null, otherwise a fresh element
        // receives the copy. Going from 1 to 4, indices 1 to 3 are added.
        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(DataWriterCacheStatus.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        return this;
    }

}
