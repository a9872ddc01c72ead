/*
 * Typed sequence of PeerUpdateDescription elements on top of the library's loanable sequence. get
 * casts each stored element. copy_from resizes this sequence to the source's length and then fills
 * it index by index.
 */
package RTI.RoutingService.Administration;

import com.lornevex.dds.infrastructure.Copyable;

/**
 * Sequence of PeerUpdateDescription. copy_from makes a deep copy and reuses elements already held.
 */
@SuppressWarnings("rawtypes")
public final class PeerUpdateDescriptionSeq extends com.lornevex.dds.util.LoanableSequence implements Copyable {

    private static final long serialVersionUID = 1496113372L;

    public PeerUpdateDescriptionSeq() {
        super(PeerUpdateDescription.class);
    }

    public PeerUpdateDescriptionSeq(int initialMaximum) {
        super(PeerUpdateDescription.class, initialMaximum);
    }

    public PeerUpdateDescriptionSeq(java.util.Collection<?> elements) {
        super(PeerUpdateDescription.class, elements);
    }

    public PeerUpdateDescription get(int index) {
        return (PeerUpdateDescription)super.get(index);
    }

    @Override
    public Object copy_from(Object src) {

        com.lornevex.dds.util.Sequence typedSrc = (com.lornevex.dds.util.Sequence) src;
        int srcSize = typedSrc.size();
        int origSize = size();

        // Capacity grows first so the later adds stay within the maximum.
        if (getMaximum() < srcSize) {
            setMaximum(srcSize);
        }

        // Drops the surplus tail, so after the loops the size equals the source size.
        if (srcSize < origSize) {
            removeRange(srcSize,origSize);
        }

        // For indices both sequences share, a null in the source becomes null here. Otherwise the
        // held element is reused, or created first when the slot is null, and then overwritten.
        for (int i = 0; i < origSize && i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                set(i, null);
            } else {
                if (get(i) == null) {
                    set(i, PeerUpdateDescription.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        // Indices past the original size are appended; add must come before set so the slot
        // exists. With an original size of 2 and a source size of 5, indices 0-1 are reused and
        // 2-4 are appended.
        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(PeerUpdateDescription.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        return this;
    }

}
