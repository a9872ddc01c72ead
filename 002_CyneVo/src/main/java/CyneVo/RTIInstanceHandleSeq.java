/*
 * Holds RTIInstanceHandle elements in the library's loanable sequence, adding a typed get and a
 * copy_from that leaves this sequence exactly as long as the source.
 */
package CyneVo;

import com.lornevex.dds.infrastructure.Copyable;

/**
 * Sequence of RTIInstanceHandle. copy_from makes a deep copy and reuses elements already held.
 */
@SuppressWarnings("rawtypes")
public final class RTIInstanceHandleSeq extends com.lornevex.dds.util.LoanableSequence implements Copyable {

    private static final long serialVersionUID = 200679919L;

    public RTIInstanceHandleSeq() {
        super(RTIInstanceHandle.class);
    }

    public RTIInstanceHandleSeq(int initialMaximum) {
        super(RTIInstanceHandle.class, initialMaximum);
    }

    public RTIInstanceHandleSeq(java.util.Collection<?> elements) {
        super(RTIInstanceHandle.class, elements);
    }

    public RTIInstanceHandle get(int index) {
        return (RTIInstanceHandle)super.get(index);
    }

    @Override
    public Object copy_from(Object src) {

        // Any Sequence is accepted, but its non-null elements must be RTIInstanceHandle, because
        // each one is passed to copy_from.
        com.lornevex.dds.util.Sequence typedSrc = (com.lornevex.dds.util.Sequence) src;
        int srcSize = typedSrc.size();
        int origSize = size();

        // Capacity grows first so the appends below fit; this method never shrinks the maximum.
        if (getMaximum() < srcSize) {
            setMaximum(srcSize);
        }

        // Extras are trimmed first. For example, with origSize 5 and srcSize 3, indices 3 and 4
        // are removed.
        if (srcSize < origSize) {
            removeRange(srcSize,origSize);
        }

        // Slots that both sequences have are overwritten. A null source entry becomes null here.
        for (int i = 0; i < origSize && i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                set(i, null);
            } else {
                // A null slot gets a fresh cleared element, so copy_from has an object to fill.
                if (get(i) == null) {
                    set(i, RTIInstanceHandle.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        // Indices past the old size are appended, so afterwards size() equals srcSize.
        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(RTIInstanceHandle.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        return this;
    }

}
