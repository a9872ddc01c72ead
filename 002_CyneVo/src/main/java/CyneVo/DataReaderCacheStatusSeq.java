/*
 * Wraps the library's loanable sequence so it is typed to DataReaderCacheStatus: get casts each
 * element. copy_from sets this sequence to the source's length, then copies element by element,
 * keeping element objects it already holds.
 */
package CyneVo;

import com.lornevex.dds.infrastructure.Copyable;

/**
 * Sequence of DataReaderCacheStatus. copy_from makes a deep copy and reuses elements already held.
 */
@SuppressWarnings("rawtypes")
public final class DataReaderCacheStatusSeq extends com.lornevex.dds.util.LoanableSequence implements Copyable {

    private static final long serialVersionUID = 31917234L;

    public DataReaderCacheStatusSeq() {
        super(DataReaderCacheStatus.class);
    }

    public DataReaderCacheStatusSeq(int initialMaximum) {
        super(DataReaderCacheStatus.class, initialMaximum);
    }

    public DataReaderCacheStatusSeq(java.util.Collection<?> elements) {
        super(DataReaderCacheStatus.class, elements);
    }

    public DataReaderCacheStatus get(int index) {
        return (DataReaderCacheStatus)super.get(index);
    }

    @Override
    public Object copy_from(Object src) {

        com.lornevex.dds.util.Sequence typedSrc = (com.lornevex.dds.util.Sequence) src;
        int srcSize = typedSrc.size();
        int origSize = size();

        // Capacity grows first so the add calls in the second loop have room; this method never
        // shrinks capacity.
        if (getMaximum() < srcSize) {
            setMaximum(srcSize);
        }

        // Drops the surplus tail; for example, holding 3 elements with a source of 1, indices 1
        // and 2 are removed and only index 0 is copied.
        if (srcSize < origSize) {
            removeRange(srcSize,origSize);
        }

        // Null source slots become null here; otherwise the existing element is filled in place,
        // or a fresh zeroed one is created first if the slot held null.
        for (int i = 0; i < origSize && i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                set(i, null);
            } else {
                if (get(i) == null) {
                    set(i, DataReaderCacheStatus.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(DataReaderCacheStatus.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        return this;
    }

}
