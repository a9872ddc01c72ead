/*
 * Each element is a CommandId or null, and copy_from mirrors another sequence's length, elements
 * and nulls onto this one.
 */
package RTI.RoutingService.Administration;

import com.lornevex.dds.infrastructure.Copyable;

/**
 * Sequence of CommandId. copy_from makes a deep copy and reuses elements already held.
 */
@SuppressWarnings("rawtypes")
public final class CommandIdSeq extends com.lornevex.dds.util.LoanableSequence implements Copyable {

    /**
     * Fixes the serialized form's version so it does not depend on the class's compiled shape.
     */
    private static final long serialVersionUID = 1987897853L;

    public CommandIdSeq() {
        super(CommandId.class);
    }

    public CommandIdSeq(int initialMaximum) {
        super(CommandId.class, initialMaximum);
    }

    public CommandIdSeq(java.util.Collection<?> elements) {
        super(CommandId.class, elements);
    }

    /**
     * Casts the stored element back to CommandId, so a null slot returns null.
     */
    public CommandId get(int index) {
        return (CommandId)super.get(index);
    }

    /**
     * src must be a Sequence or this throws ClassCastException. For a destination of size 5 and a
     * source of size 3, elements 3 and 4 are removed and 0 to 2 are copied in place. For a
     * destination of size 2 and a source of size 4, slots 0 and 1 are copied in place and slots 2
     * and 3 are appended.
     */
    @Override
    public Object copy_from(Object src) {

        com.lornevex.dds.util.Sequence typedSrc = (com.lornevex.dds.util.Sequence) src;
        int srcSize = typedSrc.size();
        int origSize = size();

        // Raises the maximum first, so that the appends in the second loop fit within it.
        if (getMaximum() < srcSize) {
            setMaximum(srcSize);
        }

        if (srcSize < origSize) {
            removeRange(srcSize,origSize);
        }

        // Reuses destination objects. A null source element makes the slot null, and a null
        // destination slot gets a fresh CommandId before the copy.
        for (int i = 0; i < origSize && i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                set(i, null);
            } else {
                if (get(i) == null) {
                    set(i, CommandId.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        // Appends a fresh CommandId and copies into it, keeping the element separate from the
        // source's element.
        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(CommandId.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        return this;
    }

}
