/*
 * A typed, loanable sequence of ServiceEvent whose copy_from makes its length and contents match a
 * source sequence.
 */
package RTI.RecordingService.Monitoring;

import com.lornevex.dds.infrastructure.Copyable;

/**
 * Sequence of ServiceEvent. copy_from makes a deep copy and reuses elements already held.
 */
@SuppressWarnings("rawtypes")
public final class ServiceEventSeq extends com.lornevex.dds.util.LoanableSequence implements Copyable {

    private static final long serialVersionUID = 938056709L;

    public ServiceEventSeq() {
        super(ServiceEvent.class);
    }

    public ServiceEventSeq(int initialMaximum) {
        super(ServiceEvent.class, initialMaximum);
    }

    public ServiceEventSeq(java.util.Collection<?> elements) {
        super(ServiceEvent.class, elements);
    }

    public ServiceEvent get(int index) {
        return (ServiceEvent)super.get(index);
    }

    @Override
    public Object copy_from(Object src) {

        com.lornevex.dds.util.Sequence typedSrc = (com.lornevex.dds.util.Sequence) src;
        int srcSize = typedSrc.size();
        int origSize = size();

        // Capacity grows first so that the appends in the second loop fit.
        if (getMaximum() < srcSize) {
            setMaximum(srcSize);
        }

        // Shrinking trims the tail. For example, with 5 held and 3 in src, indices 3 and 4 are
        // removed; origSize stays 5, and the first loop's bound i < srcSize covers that.
        if (srcSize < origSize) {
            removeRange(srcSize,origSize);
        }

        // Overlapping slots copy into the element already held, creating one only when the slot is
        // null; a null source slot becomes null here.
        for (int i = 0; i < origSize && i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                set(i, null);
            } else {
                if (get(i) == null) {
                    set(i, ServiceEvent.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        // Growth appends: with 2 held and 4 in src, indices 2 and 3 are added. add runs before set
        // so that index i exists.
        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(ServiceEvent.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        return this;
    }

}
