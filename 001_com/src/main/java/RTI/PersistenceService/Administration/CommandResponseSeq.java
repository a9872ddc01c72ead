/*
 * Holds a resizable, loanable list of CommandResponse samples that the typed reader fills and
 * callers index with a typed get. copy_from brings it to the source's exact length, copying field
 * values into its own element objects.
 */
package RTI.PersistenceService.Administration;

import com.lornevex.dds.infrastructure.Copyable;

/**
 * Sequence of CommandResponse. copy_from makes a deep copy and reuses elements already held.
 */
@SuppressWarnings("rawtypes")
public final class CommandResponseSeq extends com.lornevex.dds.util.LoanableSequence implements Copyable {

    private static final long serialVersionUID = 1586683782L;

    public CommandResponseSeq() {
        super(CommandResponse.class);
    }

    public CommandResponseSeq(int initialMaximum) {
        super(CommandResponse.class, initialMaximum);
    }

    public CommandResponseSeq(java.util.Collection<?> elements) {
        super(CommandResponse.class, elements);
    }

    public CommandResponse get(int index) {
        return (CommandResponse)super.get(index);
    }

    @Override
    public Object copy_from(Object src) {

        com.lornevex.dds.util.Sequence typedSrc = (com.lornevex.dds.util.Sequence) src;
        int srcSize = typedSrc.size();
        int origSize = size();

        // Capacity grows to the source size before any element is added, and it is never reduced
        // here.
        if (getMaximum() < srcSize) {
            setMaximum(srcSize);
        }

        // The surplus tail is dropped first. For example, with 5 held and 3 in the source, indices
        // 3 and 4 are removed, so the next loop walks only the positions both sequences share.
        if (srcSize < origSize) {
            removeRange(srcSize,origSize);
        }

        // For shared positions, a null source entry clears the slot. Otherwise the held element,
        // or a fresh one if the slot was null, is overwritten through copy_from.
        for (int i = 0; i < origSize && i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                set(i, null);
            } else {
                if (get(i) == null) {
                    set(i, CommandResponse.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        // Positions beyond the old size are appended. For example, with 2 held and 4 in the
        // source, indices 2 and 3 are added as new copies or nulls.
        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(CommandResponse.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        return this;
    }

}
