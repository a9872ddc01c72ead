/*
 * Typed sequence of BatchQosPolicy built on the library's loanable sequence, adding a casting get
 * and a copy_from that makes this sequence's length and contents match another sequence's.
 */
package CyneVo;

import com.lornevex.dds.infrastructure.Copyable;

/**
 * Sequence of BatchQosPolicy. copy_from makes a deep copy and reuses elements already held.
 */
@SuppressWarnings("rawtypes")
public final class BatchQosPolicySeq extends com.lornevex.dds.util.LoanableSequence implements Copyable {

    private static final long serialVersionUID = 1421763971L;

    public BatchQosPolicySeq() {
        super(BatchQosPolicy.class);
    }

    public BatchQosPolicySeq(int initialMaximum) {
        super(BatchQosPolicy.class, initialMaximum);
    }

    public BatchQosPolicySeq(java.util.Collection<?> elements) {
        super(BatchQosPolicy.class, elements);
    }

    public BatchQosPolicy get(int index) {
        return (BatchQosPolicy)super.get(index);
    }

    /**
     * The source must be a Sequence, else a ClassCastException is thrown. Example: holding 5
     * against a source of 3 trims slots 3 and 4 and copies into slots 0 to 2; holding 2 against 4
     * copies into 0 and 1 and appends two new elements. Null source slots stay null here.
     */
    @Override
    public Object copy_from(Object src) {

        com.lornevex.dds.util.Sequence typedSrc = (com.lornevex.dds.util.Sequence) src;
        int srcSize = typedSrc.size();
        int origSize = size();

        if (getMaximum() < srcSize) {
            setMaximum(srcSize);
        }

        if (srcSize < origSize) {
            removeRange(srcSize,origSize);
        }

        // origSize is the length before trimming; the srcSize bound keeps the loop inside the
        // trimmed list.
        for (int i = 0; i < origSize && i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                set(i, null);
            } else {
                if (get(i) == null) {
                    set(i, BatchQosPolicy.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(BatchQosPolicy.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        return this;
    }

}
