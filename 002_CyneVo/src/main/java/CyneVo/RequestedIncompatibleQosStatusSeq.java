/*
 * Wraps the runtime's loanable sequence for RequestedIncompatibleQosStatus elements, narrowing get
 * to that type. copy_from overwrites this sequence with another's contents in four steps: it grows
 * the maximum, trims surplus elements, copies the shared prefix in place, then appends the rest.
 * Null source slots stay null.
 */
package CyneVo;

import com.lornevex.dds.infrastructure.Copyable;

/**
 * Sequence of RequestedIncompatibleQosStatus. copy_from makes a deep copy and reuses elements already held.
 */
@SuppressWarnings("rawtypes")
public final class RequestedIncompatibleQosStatusSeq extends com.lornevex.dds.util.LoanableSequence implements Copyable {

    private static final long serialVersionUID = 959530366L;

    public RequestedIncompatibleQosStatusSeq() {
        super(RequestedIncompatibleQosStatus.class);
    }

    public RequestedIncompatibleQosStatusSeq(int initialMaximum) {
        super(RequestedIncompatibleQosStatus.class, initialMaximum);
    }

    public RequestedIncompatibleQosStatusSeq(java.util.Collection<?> elements) {
        super(RequestedIncompatibleQosStatus.class, elements);
    }

    public RequestedIncompatibleQosStatus get(int index) {
        return (RequestedIncompatibleQosStatus)super.get(index);
    }

    @Override
    public Object copy_from(Object src) {

        com.lornevex.dds.util.Sequence typedSrc = (com.lornevex.dds.util.Sequence) src;
        int srcSize = typedSrc.size();
        int origSize = size();

        // Raising the maximum first lets the appends below fit all srcSize elements.
        if (getMaximum() < srcSize) {
            setMaximum(srcSize);
        }

        // Example: holding 3 and copying 2 drops index 2 here, leaving only indices 0 and 1 for
        // the loop below.
        if (srcSize < origSize) {
            removeRange(srcSize,origSize);
        }

        // The extra i < srcSize guard keeps this loop inside the trimmed size. An empty existing
        // slot gets a fresh cleared element before it is copied into.
        for (int i = 0; i < origSize && i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                set(i, null);
            } else {
                if (get(i) == null) {
                    set(i, RequestedIncompatibleQosStatus.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        // Example: holding 3 and copying 5 appends indices 3 and 4. add runs before set so that
        // index i exists.
        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(RequestedIncompatibleQosStatus.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        return this;
    }

}
