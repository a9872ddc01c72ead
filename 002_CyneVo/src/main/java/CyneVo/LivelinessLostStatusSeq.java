/*
 * A typed sequence of LivelinessLostStatus elements built on the loanable sequence base class. The
 * constructors fix the element class, and get casts each stored element back to that type.
 */
package CyneVo;

import com.lornevex.dds.infrastructure.Copyable;

/**
 * Sequence of LivelinessLostStatus. copy_from makes a deep copy and reuses elements already held.
 */
@SuppressWarnings("rawtypes")
public final class LivelinessLostStatusSeq extends com.lornevex.dds.util.LoanableSequence implements Copyable {

    private static final long serialVersionUID = 1753433252L;

    public LivelinessLostStatusSeq() {
        super(LivelinessLostStatus.class);
    }

    public LivelinessLostStatusSeq(int initialMaximum) {
        super(LivelinessLostStatus.class, initialMaximum);
    }

    public LivelinessLostStatusSeq(java.util.Collection<?> elements) {
        super(LivelinessLostStatus.class, elements);
    }

    public LivelinessLostStatus get(int index) {
        return (LivelinessLostStatus)super.get(index);
    }

    @Override
    public Object copy_from(Object src) {

        com.lornevex.dds.util.Sequence typedSrc = (com.lornevex.dds.util.Sequence) src;
        int srcSize = typedSrc.size();
        int origSize = size();

        // Capacity is raised before any add, so the sequence can hold every source element.
        if (getMaximum() < srcSize) {
            setMaximum(srcSize);
        }

        // Surplus elements are trimmed first. For example, with 5 held and 3 in src, indices 0 to
        // 2 are kept for reuse.
        if (srcSize < origSize) {
            removeRange(srcSize,origSize);
        }

        // Overwrites each index both sides share, in place. A null source element leaves a null
        // slot, and an empty slot gets a fresh element before the copy.
        for (int i = 0; i < origSize && i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                set(i, null);
            } else {
                if (get(i) == null) {
                    set(i, LivelinessLostStatus.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        // Appends the rest. For example, with 2 held and 4 in src, indices 2 and 3 are added, as
        // null or as new copies.
        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(LivelinessLostStatus.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        return this;
    }

}
