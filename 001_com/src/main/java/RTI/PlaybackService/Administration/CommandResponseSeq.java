/*
 * Holds a loanable, growable sequence of CommandResponse samples, with the element class fixed by
 * each constructor. copy_from makes this sequence match another: capacity grows to the source
 * size, extra elements are removed, the elements already here are reused as copy targets, and new
 * samples come from CommandResponse.create().
 */
package RTI.PlaybackService.Administration;

import com.lornevex.dds.infrastructure.Copyable;
import com.lornevex.dds.util.LoanableSequence;
import com.lornevex.dds.util.Sequence;

import java.util.Collection;

public final class CommandResponseSeq
extends LoanableSequence
implements Copyable {

    private static final long serialVersionUID = -527226945L;
    transient Sequence _loanedInfoSequence = null;

    public CommandResponseSeq() {
        super(CommandResponse.class);
    }

    public CommandResponseSeq(int initialMaximum) {
        super(CommandResponse.class, initialMaximum);
    }

    public CommandResponseSeq(Collection<?> elements) {
        super(CommandResponse.class, (Collection) elements);
    }

    public CommandResponse get(int index) {
        return (CommandResponse)super.get(index);
    }

    /**
     * Example: 4 elements here and 4 in src, with index 3 null. Nothing is trimmed, indices 0 to 2
     * are copied in place, and index 3 is set to null.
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
                // An empty slot gets a fresh sample before copying, because copy_from runs on the
                // target object.
                if (get(i) == null) {
                    set(i,CommandResponse.create());
                }
                set(i,((Copyable)get(i)).copy_from(typedSrc.get(i)));
            }
        }

        for (int i = common; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(CommandResponse.create());
                set(i,((Copyable)get(i)).copy_from(typedSrc.get(i)));
            }
        }

        return this;
    }

}
