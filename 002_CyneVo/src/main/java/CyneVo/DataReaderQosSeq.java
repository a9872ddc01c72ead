/*
 * A growable sequence of DataReaderQos whose copy_from makes it match another sequence element by
 * element. It first makes room, then drops trailing elements the source lacks. Next it copies into
 * the positions both sequences share, reusing the objects already held. Last it appends new
 * elements for the rest. A null in the source yields a null at the same position.
 */
package CyneVo;

import com.lornevex.dds.infrastructure.Copyable;

/**
 * Sequence of DataReaderQos. copy_from makes a deep copy and reuses elements already held.
 */
@SuppressWarnings("rawtypes")
public final class DataReaderQosSeq extends com.lornevex.dds.util.LoanableSequence implements Copyable {

    private static final long serialVersionUID = 1467532930L;

    public DataReaderQosSeq() {
        super(DataReaderQos.class);
    }

    public DataReaderQosSeq(int initialMaximum) {
        super(DataReaderQos.class, initialMaximum);
    }

    public DataReaderQosSeq(java.util.Collection<?> elements) {
        super(DataReaderQos.class, elements);
    }

    public DataReaderQos get(int index) {
        return (DataReaderQos)super.get(index);
    }

    @Override
    public Object copy_from(Object src) {

        com.lornevex.dds.util.Sequence typedSrc = (com.lornevex.dds.util.Sequence) src;
        int srcSize = typedSrc.size();
        int origSize = size();

        // Capacity is raised first so the appends below fit.
        if (getMaximum() < srcSize) {
            setMaximum(srcSize);
        }

        // With 5 elements held and a source of 3, indexes 3 and 4 are removed and the append loop
        // does nothing.
        if (srcSize < origSize) {
            removeRange(srcSize,origSize);
        }

        for (int i = 0; i < origSize && i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                set(i, null);
            } else {
                // An empty slot gets a fresh instance so copy_from has a target.
                if (get(i) == null) {
                    set(i, DataReaderQos.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        // With 2 held and a source of 4, indexes 2 and 3 are appended, each added before set
        // writes to it.
        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(DataReaderQos.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        return this;
    }

}
