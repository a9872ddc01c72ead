/*
 * A typed, loanable sequence of CommandReply elements. copy_from makes this sequence match its
 * source's length. It first raises the maximum if needed, then cuts off extra tail elements, then
 * copies into the overlapping slots, and then appends new copies for the rest. Null source
 * elements stay null in the copy.
 */
package RTI.Service.Admin;

import com.lornevex.dds.infrastructure.Copyable;

/**
 * Sequence of CommandReply. copy_from makes a deep copy and reuses elements already held.
 */
@SuppressWarnings("rawtypes")
public final class CommandReplySeq extends com.lornevex.dds.util.LoanableSequence implements Copyable {

    private static final long serialVersionUID = 135797727L;

    public CommandReplySeq() {
        super(CommandReply.class);
    }

    public CommandReplySeq(int initialMaximum) {
        super(CommandReply.class, initialMaximum);
    }

    public CommandReplySeq(java.util.Collection<?> elements) {
        super(CommandReply.class, elements);
    }

    public CommandReply get(int index) {
        return (CommandReply)super.get(index);
    }

    @Override
    public Object copy_from(Object src) {

        // src must be a Sequence whose non-null elements are accepted by CommandReply.copy_from,
        // or a ClassCastException follows.
        com.lornevex.dds.util.Sequence typedSrc = (com.lornevex.dds.util.Sequence) src;
        int srcSize = typedSrc.size();
        int origSize = size();

        // Capacity is raised before anything is added, so the appends in the last loop fit within
        // the maximum.
        if (getMaximum() < srcSize) {
            setMaximum(srcSize);
        }

        // For example, with origSize 5 and srcSize 3, removeRange(3, 5) leaves three elements. The
        // loop below then copies i = 0..2, and the append loop does not run.
        if (srcSize < origSize) {
            removeRange(srcSize,origSize);
        }

        // Runs for min(origSize, srcSize) slots. A null slot gets a new element first. The slot is
        // then set to whatever copy_from returns, so it stays correct even if copy_from returns a
        // different object.
        for (int i = 0; i < origSize && i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                set(i, null);
            } else {
                if (get(i) == null) {
                    set(i, CommandReply.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        // For example, with origSize 2 and srcSize 4, this loop appends slots 2 and 3, each as a
        // fresh element filled by copy_from.
        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(CommandReply.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        return this;
    }

}
