/*
 * Holds a loanable, growable sequence of CommandResponseKind values, with the element class fixed
 * in each constructor. copy_from reshapes this sequence to the source's length, raising the
 * maximum first, then copies element by element and keeps null source entries as null.
 */
package RTI.PlaybackService.Administration;

import com.lornevex.dds.infrastructure.Copyable;
import com.lornevex.dds.util.LoanableSequence;
import com.lornevex.dds.util.Sequence;

import java.util.Collection;

public final class CommandResponseKindSeq
extends LoanableSequence
implements Copyable {

    private static final long serialVersionUID = 928881866L;
    transient Sequence _loanedInfoSequence = null;

    public CommandResponseKindSeq() {
        super(CommandResponseKind.class);
    }

    public CommandResponseKindSeq(int initialMaximum) {
        super(CommandResponseKind.class, initialMaximum);
    }

    public CommandResponseKindSeq(Collection<?> elements) {
        super(CommandResponseKind.class, (Collection) elements);
    }

    public CommandResponseKind get(int index) {
        return (CommandResponseKind)super.get(index);
    }

    /**
     * Example: this holds 1 element and src holds 3, with index 1 null. Index 0 is copied in
     * place, then null is appended at index 1, and a fresh OK value is appended at index 2 and
     * overwritten from src.
     */
    public Object copy_from(Object src) {
        Sequence typedSrc = (Sequence)src;
        int srcSize = typedSrc.size();
        int origSize = size();

        if (getMaximum() < srcSize) {
            setMaximum(srcSize);
        }
        if (srcSize < origSize) {
            removeRange(srcSize, origSize);
        }

        final int common = origSize < srcSize ? origSize : srcSize;
        for (int i = 0; i < common; ++i) {
            if (typedSrc.get(i) == null) {
                set(i,null);
            } else {
                // A null slot first gets CommandResponseKind.create() so that copy_from has an
                // object to call on, and the result of copy_from replaces the slot.
                if (get(i) == null) {
                    set(i,CommandResponseKind.create());
                }
                set(i,((Copyable)get(i)).copy_from(typedSrc.get(i)));
            }
        }

        for (int i = common; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(CommandResponseKind.create());
                set(i,((Copyable)get(i)).copy_from(typedSrc.get(i)));
            }
        }

        return this;
    }

}
