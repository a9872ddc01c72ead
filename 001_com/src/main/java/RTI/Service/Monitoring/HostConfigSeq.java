/*
 * Makes this sequence of HostConfig match another sequence, reusing the element objects it already
 * holds. copy_from first raises the capacity if needed, then trims any extra elements, then copies
 * into the slots both sequences share and appends the rest. A null source element is stored as
 * null.
 */
package RTI.Service.Monitoring;

import com.lornevex.dds.infrastructure.Copyable;

/**
 * Sequence of HostConfig. copy_from makes a deep copy and reuses elements already held.
 */
@SuppressWarnings("rawtypes")
public final class HostConfigSeq extends com.lornevex.dds.util.LoanableSequence implements Copyable {

    private static final long serialVersionUID = 1724831674L;

    public HostConfigSeq() {
        super(HostConfig.class);
    }

    public HostConfigSeq(int initialMaximum) {
        super(HostConfig.class, initialMaximum);
    }

    public HostConfigSeq(java.util.Collection<?> elements) {
        super(HostConfig.class, elements);
    }

    public HostConfig get(int index) {
        return (HostConfig)super.get(index);
    }

    @Override
    public Object copy_from(Object src) {

        com.lornevex.dds.util.Sequence typedSrc = (com.lornevex.dds.util.Sequence) src;
        int srcSize = typedSrc.size();
        int origSize = size();

        if (getMaximum() < srcSize) {
            setMaximum(srcSize);
        }

        // For example, a sequence holding 5 copying one of 3 removes elements 3 and 4 and
        // overwrites slots 0 to 2. A sequence holding 2 copying one of 4 reuses slots 0 and 1 and
        // appends two new samples.
        if (srcSize < origSize) {
            removeRange(srcSize,origSize);
        }

        for (int i = 0; i < origSize && i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                set(i, null);
            } else {
                // An empty slot needs a fresh sample before it can be filled. copy_from returns
                // that same object, so set stores it back unchanged.
                if (get(i) == null) {
                    set(i, HostConfig.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(HostConfig.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        return this;
    }

}
