/*
 * Typed sequence of DataReaderProtocolStatus elements built on a loanable sequence base; get
 * narrows each element to that type, and copy_from brings this sequence to the source's size and
 * values.
 */
package CyneVo;

import com.lornevex.dds.infrastructure.Copyable;

/**
 * Sequence of DataReaderProtocolStatus. copy_from makes a deep copy and reuses elements already held.
 */
@SuppressWarnings("rawtypes")
public final class DataReaderProtocolStatusSeq extends com.lornevex.dds.util.LoanableSequence implements Copyable {

    private static final long serialVersionUID = 1127958278L;

    public DataReaderProtocolStatusSeq() {
        super(DataReaderProtocolStatus.class);
    }

    public DataReaderProtocolStatusSeq(int initialMaximum) {
        super(DataReaderProtocolStatus.class, initialMaximum);
    }

    public DataReaderProtocolStatusSeq(java.util.Collection<?> elements) {
        super(DataReaderProtocolStatus.class, elements);
    }

    public DataReaderProtocolStatus get(int index) {
        return (DataReaderProtocolStatus)super.get(index);
    }

    @Override
    public Object copy_from(Object src) {

        com.lornevex.dds.util.Sequence typedSrc = (com.lornevex.dds.util.Sequence) src;
        int srcSize = typedSrc.size();
        int origSize = size();

        // Capacity is raised first so that the appends below fit.
        if (getMaximum() < srcSize) {
            setMaximum(srcSize);
        }

        // A shorter source drops the trailing elements: with 5 held and 3 in the source, indexes 3
        // and 4 go, and 0 to 2 are copied in place.
        if (srcSize < origSize) {
            removeRange(srcSize,origSize);
        }

        for (int i = 0; i < origSize && i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                set(i, null);
            } else {
                if (get(i) == null) {
                    set(i, DataReaderProtocolStatus.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        // Slots past the original size are appended: with 2 held and 4 in the source, indexes 2
        // and 3 get new objects, while null source slots stay null.
        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(DataReaderProtocolStatus.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        return this;
    }

}
