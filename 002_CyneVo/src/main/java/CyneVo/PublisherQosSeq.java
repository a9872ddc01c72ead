/*
 * Wraps the library's loanable sequence for PublisherQos elements, adding a typed get and a
 * copy_from that resizes this sequence to the source's length.
 */
package CyneVo;

import com.lornevex.dds.infrastructure.Copyable;

/**
 * Sequence of PublisherQos. copy_from makes a deep copy and reuses elements already held.
 */
@SuppressWarnings("rawtypes")
public final class PublisherQosSeq extends com.lornevex.dds.util.LoanableSequence implements Copyable {

    private static final long serialVersionUID = 949705252L;

    public PublisherQosSeq() {
        super(PublisherQos.class);
    }

    public PublisherQosSeq(int initialMaximum) {
        super(PublisherQos.class, initialMaximum);
    }

    public PublisherQosSeq(java.util.Collection<?> elements) {
        super(PublisherQos.class, elements);
    }

    public PublisherQos get(int index) {
        return (PublisherQos)super.get(index);
    }

    @Override
    public Object copy_from(Object src) {

        com.lornevex.dds.util.Sequence typedSrc = (com.lornevex.dds.util.Sequence) src;
        int srcSize = typedSrc.size();
        int origSize = size();

        // Capacity only grows here, so the appends in the second loop have room.
        if (getMaximum() < srcSize) {
            setMaximum(srcSize);
        }

        // With a source of 2 and 5 elements held, indexes 2 to 4 are removed; origSize stays 5, so
        // the first loop also stops at srcSize.
        if (srcSize < origSize) {
            removeRange(srcSize,origSize);
        }

        for (int i = 0; i < origSize && i < srcSize; ++i) {
            // A null source slot becomes null, and a null slot here gets a fresh PublisherQos
            // before it is copied into.
            if (typedSrc.get(i) == null) {
                set(i, null);
            } else {
                if (get(i) == null) {
                    set(i, PublisherQos.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        // Runs only when the source is longer, appending a null or a new copy for each extra
        // index.
        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(PublisherQos.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        return this;
    }

}
