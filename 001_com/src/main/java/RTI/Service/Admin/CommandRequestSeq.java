/*
 * Typed sequence of CommandRequest built on the loanable sequence base, adding a typed get and a
 * copy that reuses the elements it already holds.
 */
package RTI.Service.Admin;

import com.lornevex.dds.infrastructure.Copyable;

/**
 * Sequence of CommandRequest. copy_from makes a deep copy and reuses elements already held.
 */
@SuppressWarnings("rawtypes")
public final class CommandRequestSeq extends com.lornevex.dds.util.LoanableSequence implements Copyable {

    private static final long serialVersionUID = 1188498755L;

    public CommandRequestSeq() {
        super(CommandRequest.class);
    }

    public CommandRequestSeq(int initialMaximum) {
        super(CommandRequest.class, initialMaximum);
    }

    public CommandRequestSeq(java.util.Collection<?> elements) {
        super(CommandRequest.class, elements);
    }

    public CommandRequest get(int index) {
        return (CommandRequest)super.get(index);
    }

    @Override
    public Object copy_from(Object src) {

        com.lornevex.dds.util.Sequence typedSrc = (com.lornevex.dds.util.Sequence) src;
        int srcSize = typedSrc.size();
        int origSize = size();

        // Capacity is grown first so the appends further down fit.
        if (getMaximum() < srcSize) {
            setMaximum(srcSize);
        }

        // A shorter source trims the tail. For example, 5 held and 3 in the source removes indices
        // 3 to 4.
        if (srcSize < origSize) {
            removeRange(srcSize,origSize);
        }

        // Slots present on both sides are copied into the existing element, which is created only
        // if the slot is null. Null source entries become null.
        for (int i = 0; i < origSize && i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                set(i, null);
            } else {
                if (get(i) == null) {
                    set(i, CommandRequest.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        // Source entries beyond the original length are appended as new samples and then filled
        // from the source.
        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(CommandRequest.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        return this;
    }

}
