/*
 * Keeps a list of EntityDescription values on top of the loanable sequence and narrows get() to
 * that type. copy_from() makes this sequence match another one while creating as few new objects
 * as it can.
 */
package RTI.RoutingService.Administration;

import com.lornevex.dds.infrastructure.Copyable;

/**
 * Sequence of EntityDescription. copy_from makes a deep copy and reuses elements already held.
 */
@SuppressWarnings("rawtypes")
public final class EntityDescriptionSeq extends com.lornevex.dds.util.LoanableSequence implements Copyable {

    private static final long serialVersionUID = 324403603L;

    public EntityDescriptionSeq() {
        super(EntityDescription.class);
    }

    public EntityDescriptionSeq(int initialMaximum) {
        super(EntityDescription.class, initialMaximum);
    }

    public EntityDescriptionSeq(java.util.Collection<?> elements) {
        super(EntityDescription.class, elements);
    }

    public EntityDescription get(int index) {
        return (EntityDescription)super.get(index);
    }

    @Override
    public Object copy_from(Object src) {

        com.lornevex.dds.util.Sequence typedSrc = (com.lornevex.dds.util.Sequence) src;
        int srcSize = typedSrc.size();
        int origSize = size();

        // Capacity only grows here; it is not reduced when the source is shorter.
        if (getMaximum() < srcSize) {
            setMaximum(srcSize);
        }

        // Example: holding 5 and copying 3, elements 3 and 4 are removed first, and then the
        // shared prefix 0..2 is overwritten.
        if (srcSize < origSize) {
            removeRange(srcSize,origSize);
        }

        for (int i = 0; i < origSize && i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                set(i, null);
            } else {
                // A null slot gets a new element first so that copy_from() has a target, and a
                // null source element makes the slot null.
                if (get(i) == null) {
                    set(i, EntityDescription.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        // Example: holding 2 and copying 4, slots 2 and 3 are appended here as new copies, or as
        // null where the source element is null.
        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(EntityDescription.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        return this;
    }

}
