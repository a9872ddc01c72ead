/*
 * Presents a library sequence as a typed list of DataWriterProtocolStatus elements. The
 * constructors register the element class, get casts each element back, and copy_from resizes this
 * sequence to the source's length and copies element by element, keeping null slots null.
 */
package CyneVo;

import com.lornevex.dds.infrastructure.Copyable;

/**
 * Sequence of DataWriterProtocolStatus. copy_from makes a deep copy and reuses elements already held.
 */
@SuppressWarnings("rawtypes")
public final class DataWriterProtocolStatusSeq extends com.lornevex.dds.util.LoanableSequence implements Copyable {

    private static final long serialVersionUID = 464128115L;

    public DataWriterProtocolStatusSeq() {
        super(DataWriterProtocolStatus.class);
    }

    public DataWriterProtocolStatusSeq(int initialMaximum) {
        super(DataWriterProtocolStatus.class, initialMaximum);
    }

    public DataWriterProtocolStatusSeq(java.util.Collection<?> elements) {
        super(DataWriterProtocolStatus.class, elements);
    }

    public DataWriterProtocolStatus get(int index) {
        return (DataWriterProtocolStatus)super.get(index);
    }

    @Override
    public Object copy_from(Object src) {

        com.lornevex.dds.util.Sequence typedSrc = (com.lornevex.dds.util.Sequence) src;
        int srcSize = typedSrc.size();
        int origSize = size();

        // Raises capacity first so every later add fits; capacity is never lowered here.
        if (getMaximum() < srcSize) {
            setMaximum(srcSize);
        }

        // Example: holding 5 and copying 3 removes slots 3 and 4, then the first loop copies slots
        // 0 to 2 and the second loop does nothing.
        if (srcSize < origSize) {
            removeRange(srcSize,origSize);
        }

        for (int i = 0; i < origSize && i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                set(i, null);
            } else {
                // An empty slot gets a zeroed element before copying, so copy_from always has a
                // target.
                if (get(i) == null) {
                    set(i, DataWriterProtocolStatus.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        // Appends slots origSize to srcSize - 1, each a new element filled from the source, or
        // null where the source holds null.
        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(DataWriterProtocolStatus.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        return this;
    }

}
