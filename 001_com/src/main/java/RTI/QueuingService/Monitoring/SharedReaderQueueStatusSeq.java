/*
 * Holds an ordered, growable list of SharedReaderQueueStatus samples for the DDS library's
 * loanable sequence machinery. It adds a typed get and a copy_from that makes this sequence match
 * a source sequence in length and content.
 */
package RTI.QueuingService.Monitoring;

import com.lornevex.dds.infrastructure.Copyable;

/**
 * Sequence of SharedReaderQueueStatus. copy_from makes a deep copy and reuses elements already held.
 */
@SuppressWarnings("rawtypes")
public final class SharedReaderQueueStatusSeq extends com.lornevex.dds.util.LoanableSequence implements Copyable {

    private static final long serialVersionUID = 777584455L;

    public SharedReaderQueueStatusSeq() {
        super(SharedReaderQueueStatus.class);
    }

    public SharedReaderQueueStatusSeq(int initialMaximum) {
        super(SharedReaderQueueStatus.class, initialMaximum);
    }

    public SharedReaderQueueStatusSeq(java.util.Collection<?> elements) {
        super(SharedReaderQueueStatus.class, elements);
    }

    public SharedReaderQueueStatus get(int index) {
        return (SharedReaderQueueStatus)super.get(index);
    }

    @Override
    public Object copy_from(Object src) {

        // Any Sequence is accepted as the source; a different element type fails at the Copyable
        // cast or inside the element copy.
        com.lornevex.dds.util.Sequence typedSrc = (com.lornevex.dds.util.Sequence) src;
        int srcSize = typedSrc.size();
        int origSize = size();

        // Capacity grows only. A larger maximum is never lowered here.
        if (getMaximum() < srcSize) {
            setMaximum(srcSize);
        }

        // Example: this sequence has 4 elements and the source has 2, so removeRange(2,4) drops
        // the last two and the first loop copies indices 0 and 1.
        if (srcSize < origSize) {
            removeRange(srcSize,origSize);
        }

        for (int i = 0; i < origSize && i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                set(i, null);
            } else {
                // A null slot here gets a fresh element so copy_from has a target.
                if (get(i) == null) {
                    set(i, SharedReaderQueueStatus.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        // Example: this sequence has 3 elements and the source has 5, so indices 3 and 4 are
        // appended, as null or as copies.
        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(SharedReaderQueueStatus.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        return this;
    }

}
