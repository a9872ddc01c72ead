/*
 * Keeps Duration_t elements in a loanable sequence with a typed get. copy_from resizes this
 * sequence to the source length and copies each element's fields into the Duration_t objects it
 * already holds, creating new ones only for empty or extra slots.
 */
package CyneVo;

import com.lornevex.dds.infrastructure.Copyable;

/**
 * Sequence of Duration_t. copy_from makes a deep copy and reuses elements already held.
 */
@SuppressWarnings("rawtypes")
public final class Duration_tSeq extends com.lornevex.dds.util.LoanableSequence implements Copyable {

    /**
     * The fixed serialization id keeps serialized instances compatible across builds that leave it
     * unchanged.
     */
    private static final long serialVersionUID = 1919809906L;

    public Duration_tSeq() {
        super(Duration_t.class);
    }

    public Duration_tSeq(int initialMaximum) {
        super(Duration_t.class, initialMaximum);
    }

    public Duration_tSeq(java.util.Collection<?> elements) {
        super(Duration_t.class, elements);
    }

    /**
     * A slot holding anything other than a Duration_t makes this cast throw ClassCastException.
     */
    public Duration_t get(int index) {
        return (Duration_t)super.get(index);
    }

    @Override
    public Object copy_from(Object src) {

        // origSize is read before removeRange, so the append loop starts at the length this
        // sequence had on entry.
        com.lornevex.dds.util.Sequence typedSrc = (com.lornevex.dds.util.Sequence) src;
        int srcSize = typedSrc.size();
        int origSize = size();

        // The capacity is raised before any append and is never lowered by this method.
        if (getMaximum() < srcSize) {
            setMaximum(srcSize);
        }

        if (srcSize < origSize) {
            removeRange(srcSize,origSize);
        }

        // For example, copying 2 elements into 4 trims this sequence to 2, and this loop then
        // overwrites indexes 0 and 1. Null source slots become null here, and a null slot here
        // gets a new Duration_t before the copy.
        for (int i = 0; i < origSize && i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                set(i, null);
            } else {
                if (get(i) == null) {
                    set(i, Duration_t.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        // This loop runs only when the source is longer. For example, a source of 4 and a sequence
        // of 1 appends copies at indexes 1 to 3, and nulls stay null.
        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(Duration_t.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        return this;
    }

}
