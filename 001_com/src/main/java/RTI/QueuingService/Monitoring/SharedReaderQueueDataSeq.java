/*
 * Gives the library's loanable sequence a typed get and a copy_from that makes this sequence match
 * any other Sequence. copy_from works in three steps: raise the capacity, drop surplus tail
 * elements, then overwrite the overlapping slots and append the rest.
 */
package RTI.QueuingService.Monitoring;

import com.lornevex.dds.infrastructure.Copyable;

/**
 * Sequence of SharedReaderQueueData. copy_from makes a deep copy and reuses elements already held.
 */
@SuppressWarnings("rawtypes")
public final class SharedReaderQueueDataSeq extends com.lornevex.dds.util.LoanableSequence implements Copyable {

    private static final long serialVersionUID = 530849311L;

    public SharedReaderQueueDataSeq() {
        super(SharedReaderQueueData.class);
    }

    public SharedReaderQueueDataSeq(int initialMaximum) {
        super(SharedReaderQueueData.class, initialMaximum);
    }

    public SharedReaderQueueDataSeq(java.util.Collection<?> elements) {
        super(SharedReaderQueueData.class, elements);
    }

    public SharedReaderQueueData get(int index) {
        return (SharedReaderQueueData)super.get(index);
    }

    @Override
    public Object copy_from(Object src) {

        // The source only needs to be a Sequence. Each non-null element is then handed to
        // SharedReaderQueueData.copy_from, which casts it and throws if it has another type.
        com.lornevex.dds.util.Sequence typedSrc = (com.lornevex.dds.util.Sequence) src;
        int srcSize = typedSrc.size();
        int origSize = size();

        // Capacity is raised before any add, so the appends in the second loop stay within the
        // maximum.
        if (getMaximum() < srcSize) {
            setMaximum(srcSize);
        }

        // Drops the tail when the source is shorter. For example, with 5 elements here and 3 in
        // the source, indices 3 and 4 are removed.
        if (srcSize < origSize) {
            removeRange(srcSize,origSize);
        }

        // A null in the source becomes a null here. A null slot here gets a fresh element first,
        // because copy_from is called on the existing element.
        for (int i = 0; i < origSize && i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                set(i, null);
            } else {
                if (get(i) == null) {
                    set(i, SharedReaderQueueData.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        // Appends the slots this sequence lacked. With 2 elements here and 5 in the source,
        // indices 2 to 4 are added, each as null or as a new element filled from the source.
        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(SharedReaderQueueData.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        return this;
    }

}
