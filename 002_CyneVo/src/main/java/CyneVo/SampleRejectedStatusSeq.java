/*
 * Typed sequence of SampleRejectedStatus built on LoanableSequence. get casts the stored element,
 * and copy_from changes this sequence in place to the source's length.
 */
package CyneVo;

import com.lornevex.dds.infrastructure.Copyable;

/**
 * Sequence of SampleRejectedStatus. copy_from makes a deep copy and reuses elements already held.
 */
@SuppressWarnings("rawtypes")
public final class SampleRejectedStatusSeq extends com.lornevex.dds.util.LoanableSequence implements Copyable {

    private static final long serialVersionUID = 141792831L;

    public SampleRejectedStatusSeq() {
        super(SampleRejectedStatus.class);
    }

    public SampleRejectedStatusSeq(int initialMaximum) {
        super(SampleRejectedStatus.class, initialMaximum);
    }

    public SampleRejectedStatusSeq(java.util.Collection<?> elements) {
        super(SampleRejectedStatus.class, elements);
    }

    public SampleRejectedStatus get(int index) {
        return (SampleRejectedStatus)super.get(index);
    }

    @Override
    public Object copy_from(Object src) {

        com.lornevex.dds.util.Sequence typedSrc = (com.lornevex.dds.util.Sequence) src;
        int srcSize = typedSrc.size();
        int origSize = size();

        // Capacity grows first so that the adds below fit.
        if (getMaximum() < srcSize) {
            setMaximum(srcSize);
        }

        // A shorter source drops the tail; for example, copying 2 elements onto 4 removes indices
        // 2 and 3. origSize keeps the old count, but both loops bound every index by srcSize.
        if (srcSize < origSize) {
            removeRange(srcSize,origSize);
        }

        // For indices held by both sequences, a null source slot becomes null. Any other slot is
        // copied into the existing element, and a new element is created only if the slot is
        // empty.
        for (int i = 0; i < origSize && i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                set(i, null);
            } else {
                if (get(i) == null) {
                    set(i, SampleRejectedStatus.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        // Runs only when the source is longer. Each add places the new element at index i, so
        // get(i) then returns it for copy_from.
        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(SampleRejectedStatus.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        return this;
    }

}
