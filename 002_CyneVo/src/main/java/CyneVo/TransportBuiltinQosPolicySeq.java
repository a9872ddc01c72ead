/*
 * A typed sequence of TransportBuiltinQosPolicy on a loanable sequence. copy_from makes this
 * sequence the source's length and fills each slot from the matching source element. Nulls in the
 * source are kept as nulls.
 */
package CyneVo;

import com.lornevex.dds.infrastructure.Copyable;

/**
 * Sequence of TransportBuiltinQosPolicy. copy_from makes a deep copy and reuses elements already held.
 */
@SuppressWarnings("rawtypes")
public final class TransportBuiltinQosPolicySeq extends com.lornevex.dds.util.LoanableSequence implements Copyable {

    private static final long serialVersionUID = 107856104L;

    public TransportBuiltinQosPolicySeq() {
        super(TransportBuiltinQosPolicy.class);
    }

    public TransportBuiltinQosPolicySeq(int initialMaximum) {
        super(TransportBuiltinQosPolicy.class, initialMaximum);
    }

    public TransportBuiltinQosPolicySeq(java.util.Collection<?> elements) {
        super(TransportBuiltinQosPolicy.class, elements);
    }

    public TransportBuiltinQosPolicy get(int index) {
        return (TransportBuiltinQosPolicy)super.get(index);
    }

    @Override
    public Object copy_from(Object src) {

        // Any Sequence works as a source. Each non-null element is passed to the element's own
        // copy_from.
        com.lornevex.dds.util.Sequence typedSrc = (com.lornevex.dds.util.Sequence) src;
        int srcSize = typedSrc.size();
        int origSize = size();

        // Raised before any append, so the source's full length fits.
        if (getMaximum() < srcSize) {
            setMaximum(srcSize);
        }

        // Example: holding 4 and copying 1 removes indices 1 to 3; the first loop then handles
        // index 0 only.
        if (srcSize < origSize) {
            removeRange(srcSize,origSize);
        }

        for (int i = 0; i < origSize && i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                set(i, null);
            } else {
                // An empty slot gets a cleared element first, because copy_from writes into an
                // existing object.
                if (get(i) == null) {
                    set(i, TransportBuiltinQosPolicy.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        // Runs only when the source is longer. Example: holding 1 and copying 3 appends indices 1
        // and 2, each copied from the source.
        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(TransportBuiltinQosPolicy.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        return this;
    }

}
