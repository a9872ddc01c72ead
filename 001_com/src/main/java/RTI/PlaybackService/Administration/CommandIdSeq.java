/*
 * Provides a typed, growable sequence of CommandId on top of the library LoanableSequence. get
 * casts each element to CommandId. copy_from makes the sequence a deep copy of any Sequence,
 * reuses element objects that already exist and keeps null entries as null.
 */
package RTI.PlaybackService.Administration;

import com.lornevex.dds.infrastructure.Copyable;
import com.lornevex.dds.util.LoanableSequence;
import com.lornevex.dds.util.Sequence;

import java.util.Collection;

public final class CommandIdSeq extends LoanableSequence implements Copyable {

    /**
     * This field is transient, so Java serialization skips it; it starts as null.
     */
    transient Sequence _loanedInfoSequence = null;

    public CommandIdSeq() {
        super(CommandId.class);
    }

    public CommandIdSeq(int initialMaximum) {
        super(CommandId.class, initialMaximum);
    }

    public CommandIdSeq(Collection elements) {
        super(CommandId.class, elements);
    }

    public CommandId get(int index) {
        return (CommandId)super.get(index);
    }

    /**
     * Brings the size to the source size and then copies each element; with 5 existing and 3 in
     * src, indices 3 to 4 are removed and 0 to 2 are copied in place, and with 2 existing and 4 in
     * src, 0 to 1 are copied in place and 2 to 3 are appended.
     */
    public Object copy_from(Object src) {
        Sequence typedSrc = (Sequence) src;

        int srcSize  = typedSrc.size();
        int origSize = size();

        // The maximum is raised before any add, so the appends in the second loop fit.
        if (getMaximum() < srcSize) {
            setMaximum(srcSize);
        }

        if (srcSize < origSize) {
            removeRange(srcSize, origSize);
        }

        for (int i = 0;
             i < origSize && i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                set(i, null);
            } else {
                // A null slot needs a fresh CommandId before copy_from can be called on it.
                if (get(i) == null) {
                    set(i, CommandId.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)));
            }
        }

        // Positions past the original size get new CommandId objects, each filled through
        // copy_from.
        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(CommandId.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)));
            }
        }

        return this;
    }

}
