/*
 * Typed sequence of OctetBody samples built on the library's loanable sequence; get casts elements
 * back to OctetBody, and copy_from resizes this sequence to the source length before copying into
 * it.
 */
package RTI.Service.Admin;

import com.lornevex.dds.infrastructure.Copyable;

/**
 * Sequence of OctetBody. copy_from makes a deep copy and reuses elements already held.
 */
@SuppressWarnings("rawtypes")
public final class OctetBodySeq extends com.lornevex.dds.util.LoanableSequence implements Copyable {

    private static final long serialVersionUID = 1080014228L;

    public OctetBodySeq() {
        super(OctetBody.class);
    }

    public OctetBodySeq(int initialMaximum) {
        super(OctetBody.class, initialMaximum);
    }

    public OctetBodySeq(java.util.Collection<?> elements) {
        super(OctetBody.class, elements);
    }

    public OctetBody get(int index) {
        return (OctetBody)super.get(index);
    }

    /**
     * Example: holding 5 and copying 3 removes slots 3 and 4, then copies into slots 0-2; holding
     * 2 and copying 4 copies into slots 0-1 and appends new elements for slots 2-3. Null source
     * elements stay null in the copy.
     */
    @Override
    public Object copy_from(Object src) {

        com.lornevex.dds.util.Sequence typedSrc = (com.lornevex.dds.util.Sequence) src;
        int srcSize = typedSrc.size();
        int origSize = size();

        // Raised before any add, so appending up to srcSize stays within the maximum.
        if (getMaximum() < srcSize) {
            setMaximum(srcSize);
        }

        if (srcSize < origSize) {
            removeRange(srcSize,origSize);
        }

        for (int i = 0; i < origSize && i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                set(i, null);
            } else {
                // A null slot gets a fresh element first, because copy_from needs a target object.
                if (get(i) == null) {
                    set(i, OctetBody.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(OctetBody.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        return this;
    }

}
