/*
 * Holds a loanable, growable sequence whose element class every constructor fixes to
 * CommandRequest. copy_from turns this sequence into a copy of another: it raises capacity if
 * needed, drops surplus elements, copies into the elements it already has, and creates new ones
 * only for extra slots.
 */
package RTI.PlaybackService.Administration;

import com.lornevex.dds.infrastructure.Copyable;
import com.lornevex.dds.util.LoanableSequence;
import com.lornevex.dds.util.Sequence;

import java.util.Collection;

public final class CommandRequestSeq
extends LoanableSequence
implements Copyable {

    private static final long serialVersionUID = 2121495918L;
    transient Sequence _loanedInfoSequence = null;

    public CommandRequestSeq() {
        super(CommandRequest.class);
    }

    public CommandRequestSeq(int initialMaximum) {
        super(CommandRequest.class, initialMaximum);
    }

    public CommandRequestSeq(Collection<?> elements) {
        super(CommandRequest.class, (Collection) elements);
    }

    public CommandRequest get(int index) {
        return (CommandRequest)super.get(index);
    }

    /**
     * Example: with 5 elements here and 3 in src, removeRange(3, 5) trims the tail and all 3 are
     * copied in place. With 2 here and 4 in src, indices 0 and 1 are copied in place and indices 2
     * and 3 are appended.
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
                // copy_from needs an existing target, so an empty slot first gets a fresh sample.
                // Null source slots stay null in the copy.
                if (get(i) == null) {
                    set(i,CommandRequest.create());
                }
                set(i,((Copyable)get(i)).copy_from(typedSrc.get(i)));
            }
        }

        for (int i = common; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(CommandRequest.create());
                set(i,((Copyable)get(i)).copy_from(typedSrc.get(i)));
            }
        }

        return this;
    }

}
