/*
 * Provides a typed, growable sequence of CommandKind on top of the library LoanableSequence,
 * alongside CommandIdSeq. get casts each element to CommandKind. copy_from trims or extends this
 * sequence to the source length, fills each non-null position through a Copyable copy_from and
 * keeps null entries as null.
 */
package RTI.PlaybackService.Administration;

import com.lornevex.dds.infrastructure.Copyable;
import com.lornevex.dds.util.LoanableSequence;
import com.lornevex.dds.util.Sequence;

import java.util.Collection;

public final class CommandKindSeq extends LoanableSequence implements Copyable {

    /**
     * This field is transient, so Java serialization leaves it out; it is null until something
     * assigns it.
     */
    transient Sequence _loanedInfoSequence = null;

    public CommandKindSeq() {
        super(CommandKind.class);
    }

    public CommandKindSeq(int initialMaximum) {
        super(CommandKind.class, initialMaximum);
    }

    public CommandKindSeq(Collection elements) {
        super(CommandKind.class, elements);
    }

    public CommandKind get(int index) {
        return (CommandKind)super.get(index);
    }

    /**
     * With 4 existing elements and 1 in src, indices 1 to 3 are removed and index 0 is copied;
     * with 0 existing and 2 in src, both entries are appended.
     */
    public Object copy_from(Object src) {
        Sequence typedSrc = (Sequence) src;

        int srcSize  = typedSrc.size();
        int origSize = size();

        // Growing the maximum first lets the appends in the second loop succeed.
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
                // An empty slot is filled with CommandKind.create(), which returns the shared LOAD
                // constant rather than a new object.
                if (get(i) == null) {
                    set(i, CommandKind.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)));
            }
        }

        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(CommandKind.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)));
            }
        }

        return this;
    }

}
