/*
 * Typed sequence of SubscriberQos built on the library's loanable sequence; the type plugin uses
 * it to preallocate samples. copy_from resizes this sequence to the source length, copies the
 * overlapping prefix in place, then appends fresh copies for the rest. Null source slots stay null
 * in the copy.
 */
package CyneVo;

import com.lornevex.dds.infrastructure.Copyable;

/**
 * Sequence of SubscriberQos. copy_from makes a deep copy and reuses elements already held.
 */
@SuppressWarnings("rawtypes")
public final class SubscriberQosSeq extends com.lornevex.dds.util.LoanableSequence implements Copyable {

    private static final long serialVersionUID = 863401395L;

    public SubscriberQosSeq() {
        super(SubscriberQos.class);
    }

    public SubscriberQosSeq(int initialMaximum) {
        super(SubscriberQos.class, initialMaximum);
    }

    public SubscriberQosSeq(java.util.Collection<?> elements) {
        super(SubscriberQos.class, elements);
    }

    public SubscriberQos get(int index) {
        return (SubscriberQos)super.get(index);
    }

    @Override
    public Object copy_from(Object src) {

        com.lornevex.dds.util.Sequence typedSrc = (com.lornevex.dds.util.Sequence) src;
        int srcSize = typedSrc.size();
        int origSize = size();

        // Capacity is raised first so the appends in the second loop fit.
        if (getMaximum() < srcSize) {
            setMaximum(srcSize);
        }

        // Shrink example: holding 5 and copying 3 removes indices 3 and 4. The first loop then
        // covers 0 to 2, and the second loop, running from 5 up to 3, does nothing.
        if (srcSize < origSize) {
            removeRange(srcSize,origSize);
        }

        for (int i = 0; i < origSize && i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                set(i, null);
            } else {
                // A null slot gets a fresh cleared instance, so there is a target to copy into.
                if (get(i) == null) {
                    set(i, SubscriberQos.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        // Grow example: holding 2 and copying 4 updates 0 and 1 in place, then appends copies for
        // indices 2 and 3.
        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(SubscriberQos.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        return this;
    }

}
