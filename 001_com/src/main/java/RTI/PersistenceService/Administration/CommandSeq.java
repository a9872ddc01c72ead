/*
 * Typed sequence of Command samples whose copy_from makes it a deep copy of another sequence. It
 * grows capacity if needed and trims surplus elements first. It then copies into the slots it
 * already holds and appends fresh samples for the rest. Null source slots become null here.
 */
package RTI.PersistenceService.Administration;

import com.lornevex.dds.infrastructure.Copyable;

/**
 * Sequence of Command. copy_from makes a deep copy and reuses elements already held.
 */
@SuppressWarnings("rawtypes")
public final class CommandSeq extends com.lornevex.dds.util.LoanableSequence implements Copyable {

    private static final long serialVersionUID = 461140861L;

    public CommandSeq() {
        super(Command.class);
    }

    public CommandSeq(int initialMaximum) {
        super(Command.class, initialMaximum);
    }

    public CommandSeq(java.util.Collection<?> elements) {
        super(Command.class, elements);
    }

    public Command get(int index) {
        return (Command)super.get(index);
    }

    @Override
    public Object copy_from(Object src) {

        com.lornevex.dds.util.Sequence typedSrc = (com.lornevex.dds.util.Sequence) src;
        int srcSize = typedSrc.size();
        int origSize = size();

        // Capacity is raised only when it is below the source size; it is never lowered.
        if (getMaximum() < srcSize) {
            setMaximum(srcSize);
        }

        // Copying a 3-element source into a 5-element sequence drops elements 3 and 4 here,
        // leaving only slots that the source can fill.
        if (srcSize < origSize) {
            removeRange(srcSize,origSize);
        }

        for (int i = 0; i < origSize && i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                set(i, null);
            } else {
                // A null slot in this sequence gets a fresh Command before copy_from is called on
                // it.
                if (get(i) == null) {
                    set(i, Command.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        // Copying a 4-element source into a 2-element sequence appends two new samples here, each
        // filled by copy_from.
        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(Command.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        return this;
    }

}
