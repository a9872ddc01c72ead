/*
 * Gives the middleware a typed, loanable list of EntityState samples that can be copied element by
 * element from any Sequence.
 */
package RTI.Service;

import com.lornevex.dds.infrastructure.Copyable;

/**
 * Sequence of EntityState. copy_from makes a deep copy and reuses elements already held.
 */
@SuppressWarnings("rawtypes")
public final class EntityStateSeq extends com.lornevex.dds.util.LoanableSequence implements Copyable {

    private static final long serialVersionUID = 1003799537L;

    public EntityStateSeq() {
        super(EntityState.class);
    }

    public EntityStateSeq(int initialMaximum) {
        super(EntityState.class, initialMaximum);
    }

    public EntityStateSeq(java.util.Collection<?> elements) {
        super(EntityState.class, elements);
    }

    public EntityState get(int index) {
        return (EntityState)super.get(index);
    }

    @Override
    public Object copy_from(Object src) {

        com.lornevex.dds.util.Sequence typedSrc = (com.lornevex.dds.util.Sequence) src;
        int srcSize = typedSrc.size();
        int origSize = size();

        // Grows capacity first so the appends in the second loop fit; capacity is never shrunk.
        if (getMaximum() < srcSize) {
            setMaximum(srcSize);
        }

        // Drops the surplus tail when the source is shorter, so only indices below srcSize remain.
        if (srcSize < origSize) {
            removeRange(srcSize,origSize);
        }

        // Overlapping indices reuse the existing element and allocate one only where the slot is
        // null; a null source element nulls the slot.
        for (int i = 0; i < origSize && i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                set(i, null);
            } else {
                if (get(i) == null) {
                    set(i, EntityState.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        // Indices past the old size are appended, either as a fresh element filled by copy_from or
        // as null. For example, copying 5 elements into 3 reuses slots 0 to 2 and appends 3 and 4.
        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(EntityState.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        return this;
    }

}
