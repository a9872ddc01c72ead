/*
 * Typed sequence of Message built on the loanable sequence base. copy_from resizes this sequence
 * to the source's length and copies the elements pairwise, keeping null entries as null.
 */
package RTI.QueuingService;

import com.lornevex.dds.infrastructure.Copyable;

/**
 * Sequence of Message. copy_from makes a deep copy and reuses elements already held.
 */
@SuppressWarnings("rawtypes")
public final class MessageSeq extends com.lornevex.dds.util.LoanableSequence implements Copyable {

    private static final long serialVersionUID = 786704590L;

    public MessageSeq() {
        super(Message.class);
    }

    public MessageSeq(int initialMaximum) {
        super(Message.class, initialMaximum);
    }

    public MessageSeq(java.util.Collection<?> elements) {
        super(Message.class, elements);
    }

    public Message get(int index) {
        return (Message)super.get(index);
    }

    @Override
    public Object copy_from(Object src) {

        com.lornevex.dds.util.Sequence typedSrc = (com.lornevex.dds.util.Sequence) src;
        int srcSize = typedSrc.size();
        int origSize = size();

        // Grows the capacity first so the appends below fit.
        if (getMaximum() < srcSize) {
            setMaximum(srcSize);
        }

        // Extra trailing elements are dropped; for example, copying 3 elements over 5 removes
        // indices 3 and 4.
        if (srcSize < origSize) {
            removeRange(srcSize,origSize);
        }

        // Existing slots are reused by copying into them, and a Message is created only where the
        // slot held null.
        for (int i = 0; i < origSize && i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                set(i, null);
            } else {
                if (get(i) == null) {
                    set(i, Message.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        // The remaining source elements are appended as new messages; copying 4 over 2 appends
        // indices 2 and 3.
        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(Message.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        return this;
    }

}
