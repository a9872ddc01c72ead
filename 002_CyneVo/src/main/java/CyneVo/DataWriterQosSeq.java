/*
 * Holds a growable, loanable list of DataWriterQos samples and copies another sequence into it, so
 * that after copy_from the length, the null slots and the member values all match the source.
 */
package CyneVo;

import com.lornevex.dds.infrastructure.Copyable;

/**
 * Sequence of DataWriterQos. copy_from makes a deep copy and reuses elements already held.
 */
@SuppressWarnings("rawtypes")
public final class DataWriterQosSeq extends com.lornevex.dds.util.LoanableSequence implements Copyable {

    private static final long serialVersionUID = 1716166666L;

    public DataWriterQosSeq() {
        super(DataWriterQos.class);
    }

    public DataWriterQosSeq(int initialMaximum) {
        super(DataWriterQos.class, initialMaximum);
    }

    public DataWriterQosSeq(java.util.Collection<?> elements) {
        super(DataWriterQos.class, elements);
    }

    public DataWriterQos get(int index) {
        return (DataWriterQos)super.get(index);
    }

    @Override
    public Object copy_from(Object src) {

        // src must be a Sequence whose elements are DataWriterQos or null; any other type fails
        // the casts.
        com.lornevex.dds.util.Sequence typedSrc = (com.lornevex.dds.util.Sequence) src;
        int srcSize = typedSrc.size();
        int origSize = size();

        // Raise the capacity first so that the appends below never exceed it.
        if (getMaximum() < srcSize) {
            setMaximum(srcSize);
        }

        // Drop the surplus tail: copying 3 elements into a sequence of 5 removes indexes 3 and 4,
        // then overwrites 0 to 2 in place.
        if (srcSize < origSize) {
            removeRange(srcSize,origSize);
        }

        for (int i = 0; i < origSize && i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                set(i, null);
            } else {
                // A null slot gets a fresh sample so that copy_from has a target object.
                if (get(i) == null) {
                    set(i, DataWriterQos.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        // Slots beyond the old length are appended; a null source element stays null.
        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(DataWriterQos.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        return this;
    }

}
