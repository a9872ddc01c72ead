/*
 * Typed sequence of ReliableWriterCacheEventCount built on the library's loanable sequence, adding
 * a typed get and an element-wise copy_from. copy_from first grows capacity and trims surplus
 * elements. It then overwrites the shared index range in place and appends the rest, keeping null
 * source slots null.
 */
package CyneVo;

import com.lornevex.dds.infrastructure.Copyable;

/**
 * Sequence of ReliableWriterCacheEventCount. copy_from makes a deep copy and reuses elements already held.
 */
@SuppressWarnings("rawtypes")
public final class ReliableWriterCacheEventCountSeq extends com.lornevex.dds.util.LoanableSequence implements Copyable {

    private static final long serialVersionUID = 551186319L;

    public ReliableWriterCacheEventCountSeq() {
        super(ReliableWriterCacheEventCount.class);
    }

    public ReliableWriterCacheEventCountSeq(int initialMaximum) {
        super(ReliableWriterCacheEventCount.class, initialMaximum);
    }

    public ReliableWriterCacheEventCountSeq(java.util.Collection<?> elements) {
        super(ReliableWriterCacheEventCount.class, elements);
    }

    public ReliableWriterCacheEventCount get(int index) {
        return (ReliableWriterCacheEventCount)super.get(index);
    }

    @Override
    public Object copy_from(Object src) {

        com.lornevex.dds.util.Sequence typedSrc = (com.lornevex.dds.util.Sequence) src;
        int srcSize = typedSrc.size();
        int origSize = size();

        // Capacity is raised before any append so it is at least the source size.
        if (getMaximum() < srcSize) {
            setMaximum(srcSize);
        }

        // Dropping the extra tail first means the next loop only visits indices present in both
        // sequences.
        if (srcSize < origSize) {
            removeRange(srcSize,origSize);
        }

        for (int i = 0; i < origSize && i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                set(i, null);
            } else {
                // A null destination slot gets a fresh instance so copy_from has an object to
                // write into; copy_from returns that same object, which set stores back.
                if (get(i) == null) {
                    set(i, ReliableWriterCacheEventCount.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        // Runs only when the source is longer; with origSize 2 and srcSize 5 it appends indices 2
        // to 4.
        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(ReliableWriterCacheEventCount.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        return this;
    }

}
