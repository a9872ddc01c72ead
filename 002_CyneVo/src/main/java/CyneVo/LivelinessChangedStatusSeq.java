/*
 * Typed sequence of LivelinessChangedStatus elements built on the library's loanable sequence,
 * with get narrowed to the element type. copy_from makes this sequence the same length as the
 * source. It copies each element into the element already held, or into a new one from create, and
 * keeps source null slots as null.
 */
package CyneVo;

import com.lornevex.dds.infrastructure.Copyable;

/**
 * Sequence of LivelinessChangedStatus. copy_from makes a deep copy and reuses elements already held.
 */
@SuppressWarnings("rawtypes")
public final class LivelinessChangedStatusSeq extends com.lornevex.dds.util.LoanableSequence implements Copyable {

    private static final long serialVersionUID = 1882801591L;

    public LivelinessChangedStatusSeq() {
        super(LivelinessChangedStatus.class);
    }

    public LivelinessChangedStatusSeq(int initialMaximum) {
        super(LivelinessChangedStatus.class, initialMaximum);
    }

    public LivelinessChangedStatusSeq(java.util.Collection<?> elements) {
        super(LivelinessChangedStatus.class, elements);
    }

    public LivelinessChangedStatus get(int index) {
        return (LivelinessChangedStatus)super.get(index);
    }

    @Override
    public Object copy_from(Object src) {

        com.lornevex.dds.util.Sequence typedSrc = (com.lornevex.dds.util.Sequence) src;
        int srcSize = typedSrc.size();
        int origSize = size();

        // Grows capacity before any add, so the appending loop below fits.
        if (getMaximum() < srcSize) {
            setMaximum(srcSize);
        }

        // Drops the tail this sequence holds beyond the source length; for example, with 5 held
        // and 3 in src, elements 3 and 4 are removed.
        if (srcSize < origSize) {
            removeRange(srcSize,origSize);
        }

        // Overwrites the slots both sequences share, creating an element first when the held slot
        // is null so copy_from has a target.
        for (int i = 0; i < origSize && i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                set(i, null);
            } else {
                if (get(i) == null) {
                    set(i, LivelinessChangedStatus.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        // Appends the slots the source has beyond the original size; for example, with 2 held and
        // 4 in src, slots 0 and 1 are overwritten above and slots 2 and 3 are added here.
        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(LivelinessChangedStatus.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        return this;
    }

}
