/*
 * Typed sequence of SubscriptionMatchedStatus built on the library's loanable sequence. get casts
 * elements to the type. copy_from resizes this sequence to the source length and then copies
 * element by element, allocating only for slots that have no element yet.
 */
package CyneVo;

import com.lornevex.dds.infrastructure.Copyable;

/**
 * Sequence of SubscriptionMatchedStatus. copy_from makes a deep copy and reuses elements already held.
 */
@SuppressWarnings("rawtypes")
public final class SubscriptionMatchedStatusSeq extends com.lornevex.dds.util.LoanableSequence implements Copyable {

    private static final long serialVersionUID = 326418725L;

    public SubscriptionMatchedStatusSeq() {
        super(SubscriptionMatchedStatus.class);
    }

    public SubscriptionMatchedStatusSeq(int initialMaximum) {
        super(SubscriptionMatchedStatus.class, initialMaximum);
    }

    public SubscriptionMatchedStatusSeq(java.util.Collection<?> elements) {
        super(SubscriptionMatchedStatus.class, elements);
    }

    public SubscriptionMatchedStatus get(int index) {
        return (SubscriptionMatchedStatus)super.get(index);
    }

    @Override
    public Object copy_from(Object src) {

        com.lornevex.dds.util.Sequence typedSrc = (com.lornevex.dds.util.Sequence) src;
        int srcSize = typedSrc.size();
        int origSize = size();

        // Capacity is raised before any element is appended, so the adds below fit.
        if (getMaximum() < srcSize) {
            setMaximum(srcSize);
        }

        // The surplus tail is dropped first. For example, holding 5 with a source of 3 removes
        // indices 3 and 4, then copies 0 to 2 in place.
        if (srcSize < origSize) {
            removeRange(srcSize,origSize);
        }

        // A null source slot makes this slot null. A null slot here gets a fresh element before
        // its contents are copied.
        for (int i = 0; i < origSize && i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                set(i, null);
            } else {
                if (get(i) == null) {
                    set(i, SubscriptionMatchedStatus.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        // Source slots beyond the original size are appended. For example, holding 2 with a source
        // of 4 appends indices 2 and 3.
        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(SubscriptionMatchedStatus.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        return this;
    }

}
