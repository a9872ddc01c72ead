/*
 * Typed sequence of EntityEvent built on the library's loanable sequence, with get casting each
 * element back to EntityEvent. copy_from makes this sequence the same length as the source and
 * copies element by element.
 */
package RTI.Service.Monitoring;

import com.lornevex.dds.infrastructure.Copyable;

/**
 * Sequence of EntityEvent. copy_from makes a deep copy and reuses elements already held.
 */
@SuppressWarnings("rawtypes")
public final class EntityEventSeq extends com.lornevex.dds.util.LoanableSequence implements Copyable {

    private static final long serialVersionUID = 1225737365L;

    public EntityEventSeq() {
        super(EntityEvent.class);
    }

    public EntityEventSeq(int initialMaximum) {
        super(EntityEvent.class, initialMaximum);
    }

    public EntityEventSeq(java.util.Collection<?> elements) {
        super(EntityEvent.class, elements);
    }

    public EntityEvent get(int index) {
        return (EntityEvent)super.get(index);
    }

    @Override
    public Object copy_from(Object src) {

        // The source can be any Sequence, but each non-null element it holds goes to
        // EntityEvent.copy_from, which casts it, so elements of another type throw
        // ClassCastException.
        com.lornevex.dds.util.Sequence typedSrc = (com.lornevex.dds.util.Sequence) src;
        int srcSize = typedSrc.size();
        int origSize = size();

        // Capacity is raised before any add so that the appends in the tail loop below stay within
        // the maximum.
        if (getMaximum() < srcSize) {
            setMaximum(srcSize);
        }

        // Surplus elements are dropped first: with 5 elements here and 3 in the source, indices 3
        // and 4 are removed.
        if (srcSize < origSize) {
            removeRange(srcSize,origSize);
        }

        // On the shared prefix a null source slot makes this slot null, and a null slot here is
        // given a new event before the source is copied into it.
        for (int i = 0; i < origSize && i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                set(i, null);
            } else {
                if (get(i) == null) {
                    set(i, EntityEvent.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        // Appends the source's extra elements: with 2 here and 5 in the source, indices 2 to 4 are
        // added as fresh copies or as nulls.
        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(EntityEvent.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        return this;
    }

}
