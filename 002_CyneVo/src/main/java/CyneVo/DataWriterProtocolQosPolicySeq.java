/*
 * Keeps an ordered, resizable list of DataWriterProtocolQosPolicy elements on top of the library's
 * loanable sequence. get casts each element back to the element type, and copy_from makes this
 * list match another sequence in both length and content.
 */
package CyneVo;

import com.lornevex.dds.infrastructure.Copyable;

/**
 * Sequence of DataWriterProtocolQosPolicy. copy_from makes a deep copy and reuses elements already held.
 */
@SuppressWarnings("rawtypes")
public final class DataWriterProtocolQosPolicySeq extends com.lornevex.dds.util.LoanableSequence implements Copyable {

    private static final long serialVersionUID = 1271607929L;

    public DataWriterProtocolQosPolicySeq() {
        super(DataWriterProtocolQosPolicy.class);
    }

    public DataWriterProtocolQosPolicySeq(int initialMaximum) {
        super(DataWriterProtocolQosPolicy.class, initialMaximum);
    }

    public DataWriterProtocolQosPolicySeq(java.util.Collection<?> elements) {
        super(DataWriterProtocolQosPolicy.class, elements);
    }

    public DataWriterProtocolQosPolicy get(int index) {
        return (DataWriterProtocolQosPolicy)super.get(index);
    }

    @Override
    public Object copy_from(Object src) {

        com.lornevex.dds.util.Sequence typedSrc = (com.lornevex.dds.util.Sequence) src;
        int srcSize = typedSrc.size();
        int origSize = size();

        // Raises the capacity first so the appends below fit; the capacity is never lowered here.
        if (getMaximum() < srcSize) {
            setMaximum(srcSize);
        }

        // Drops the surplus tail: with 5 elements held and 3 in src, indexes 3 and 4 are removed.
        if (srcSize < origSize) {
            removeRange(srcSize,origSize);
        }

        // In overlapping slots, a null in src gives a null here, and a null slot gets a fresh
        // element before src is copied into it.
        for (int i = 0; i < origSize && i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                set(i, null);
            } else {
                if (get(i) == null) {
                    set(i, DataWriterProtocolQosPolicy.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        // Appends the remaining src elements: with 2 held and 4 in src, indexes 2 and 3 are added.
        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(DataWriterProtocolQosPolicy.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        return this;
    }

}
