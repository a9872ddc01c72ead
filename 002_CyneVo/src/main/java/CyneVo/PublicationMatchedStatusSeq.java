/*
 * Keeps a typed, resizable sequence of PublicationMatchedStatus elements on top of the library's
 * loanable sequence. Its copy_from resizes this sequence to the source's length and then copies
 * element by element, reusing objects it already holds and creating new ones only for slots that
 * are null or newly appended.
 */
package CyneVo;

import com.lornevex.dds.infrastructure.Copyable;

/**
 * Sequence of PublicationMatchedStatus. copy_from makes a deep copy and reuses elements already held.
 */
@SuppressWarnings("rawtypes")
public final class PublicationMatchedStatusSeq extends com.lornevex.dds.util.LoanableSequence implements Copyable {

    /**
     * Serialization id for this Serializable sequence; changing it breaks compatibility with
     * previously serialized instances.
     */
    private static final long serialVersionUID = 1181649124L;

    public PublicationMatchedStatusSeq() {
        super(PublicationMatchedStatus.class);
    }

    public PublicationMatchedStatusSeq(int initialMaximum) {
        super(PublicationMatchedStatus.class, initialMaximum);
    }

    public PublicationMatchedStatusSeq(java.util.Collection<?> elements) {
        super(PublicationMatchedStatus.class, elements);
    }

    public PublicationMatchedStatus get(int index) {
        return (PublicationMatchedStatus)super.get(index);
    }

    @Override
    public Object copy_from(Object src) {

        com.lornevex.dds.util.Sequence typedSrc = (com.lornevex.dds.util.Sequence) src;
        int srcSize = typedSrc.size();
        int origSize = size();

        // Capacity is raised before any add so that appending the tail elements fits within the
        // maximum.
        if (getMaximum() < srcSize) {
            setMaximum(srcSize);
        }

        // Drops surplus elements. For example, if 5 are held and the source has 3, removeRange(3,
        // 5) leaves 3, so the next loop covers only indexes 0 to 2.
        if (srcSize < origSize) {
            removeRange(srcSize,origSize);
        }

        // For the shared prefix, a null in the source becomes null here; otherwise the existing
        // element is deep-copied into, or a fresh one is created first if this slot was null.
        for (int i = 0; i < origSize && i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                set(i, null);
            } else {
                if (get(i) == null) {
                    set(i, PublicationMatchedStatus.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        // Appends the source's remaining elements; index i equals the new last index after each
        // add, so set(i, ...) replaces the element just added.
        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(PublicationMatchedStatus.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        return this;
    }

}
