/*
 * Makes this typed sequence match another sequence element for element, reusing element objects it
 * already holds and creating new ones through InconsistentTopicStatus.create only where a slot is
 * missing. Null source entries become null entries here.
 */
package CyneVo;

import com.lornevex.dds.infrastructure.Copyable;

/**
 * Sequence of InconsistentTopicStatus. copy_from makes a deep copy and reuses elements already held.
 */
@SuppressWarnings("rawtypes")
public final class InconsistentTopicStatusSeq extends com.lornevex.dds.util.LoanableSequence implements Copyable {

    private static final long serialVersionUID = 455177168L;

    public InconsistentTopicStatusSeq() {
        super(InconsistentTopicStatus.class);
    }

    public InconsistentTopicStatusSeq(int initialMaximum) {
        super(InconsistentTopicStatus.class, initialMaximum);
    }

    public InconsistentTopicStatusSeq(java.util.Collection<?> elements) {
        super(InconsistentTopicStatus.class, elements);
    }

    /**
     * Casts the stored element; the result may be null, because copy_from copies null entries as
     * null.
     */
    public InconsistentTopicStatus get(int index) {
        return (InconsistentTopicStatus)super.get(index);
    }

    @Override
    public Object copy_from(Object src) {

        com.lornevex.dds.util.Sequence typedSrc = (com.lornevex.dds.util.Sequence) src;
        int srcSize = typedSrc.size();
        int origSize = size();

        // Raising the capacity first leaves room for the append loop to add every missing element.
        if (getMaximum() < srcSize) {
            setMaximum(srcSize);
        }

        // Extra tail elements are dropped first. Copying 3 elements into 5 removes slots 3 and 4
        // and reuses 0 to 2. Copying 4 into 2 reuses 0 and 1 and appends 2 and 3 in the second
        // loop.
        if (srcSize < origSize) {
            removeRange(srcSize,origSize);
        }

        for (int i = 0; i < origSize && i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                set(i, null);
            } else {
                // A null slot gets a fresh instance, so copy_from always has a target to write
                // into.
                if (get(i) == null) {
                    set(i, InconsistentTopicStatus.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(InconsistentTopicStatus.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        return this;
    }

}
