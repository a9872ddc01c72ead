/*
 * Provides a typed sequence of SampleLostStatus on top of the loanable sequence: get() casts each
 * element, and copy_from resizes this sequence to match any source sequence.
 */
package CyneVo;

import com.lornevex.dds.infrastructure.Copyable;

/**
 * Sequence of SampleLostStatus. copy_from makes a deep copy and reuses elements already held.
 */
@SuppressWarnings("rawtypes")
public final class SampleLostStatusSeq extends com.lornevex.dds.util.LoanableSequence implements Copyable {

    private static final long serialVersionUID = 554105585L;

    public SampleLostStatusSeq() {
        super(SampleLostStatus.class);
    }

    public SampleLostStatusSeq(int initialMaximum) {
        super(SampleLostStatus.class, initialMaximum);
    }

    public SampleLostStatusSeq(java.util.Collection<?> elements) {
        super(SampleLostStatus.class, elements);
    }

    /**
     * Only a cast; a slot holding null returns null.
     */
    public SampleLostStatus get(int index) {
        return (SampleLostStatus)super.get(index);
    }

    @Override
    public Object copy_from(Object src) {

        com.lornevex.dds.util.Sequence typedSrc = (com.lornevex.dds.util.Sequence) src;
        int srcSize = typedSrc.size();
        int origSize = size();

        // Raises capacity so the sequence can hold srcSize elements before any are added.
        if (getMaximum() < srcSize) {
            setMaximum(srcSize);
        }

        // Drops the surplus tail: with 5 held and 3 in src, elements 3 and 4 are removed.
        if (srcSize < origSize) {
            removeRange(srcSize,origSize);
        }

        // Overlapping indices are copied in place, reusing the existing objects; a null in src
        // becomes null here, and a null slot gets a fresh element before the copy.
        for (int i = 0; i < origSize && i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                set(i, null);
            } else {
                if (get(i) == null) {
                    set(i, SampleLostStatus.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        // Indices past the old size are appended: with 2 held and 4 in src, indices 2 and 3 are
        // added as new copies or as nulls.
        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(SampleLostStatus.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        return this;
    }

}
