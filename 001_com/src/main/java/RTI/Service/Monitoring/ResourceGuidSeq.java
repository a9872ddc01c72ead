/*
 * Keeps an ordered, growable list of ResourceGuid samples on top of the library's loanable
 * sequence, typed so that get returns ResourceGuid directly.
 */
package RTI.Service.Monitoring;

import com.lornevex.dds.infrastructure.Copyable;

/**
 * Sequence of ResourceGuid. copy_from makes a deep copy and reuses elements already held.
 */
@SuppressWarnings("rawtypes")
public final class ResourceGuidSeq extends com.lornevex.dds.util.LoanableSequence implements Copyable {

    private static final long serialVersionUID = 1517479918L;

    public ResourceGuidSeq() {
        super(ResourceGuid.class);
    }

    public ResourceGuidSeq(int initialMaximum) {
        super(ResourceGuid.class, initialMaximum);
    }

    public ResourceGuidSeq(java.util.Collection<?> elements) {
        super(ResourceGuid.class, elements);
    }

    public ResourceGuid get(int index) {
        return (ResourceGuid)super.get(index);
    }

    @Override
    public Object copy_from(Object src) {

        com.lornevex.dds.util.Sequence typedSrc = (com.lornevex.dds.util.Sequence) src;
        int srcSize = typedSrc.size();
        int origSize = size();

        // Capacity is raised to fit the source and is never lowered here.
        if (getMaximum() < srcSize) {
            setMaximum(srcSize);
        }

        // Example: 5 held and 3 in the source removes indexes 3 and 4, leaving only the overlap to
        // overwrite.
        if (srcSize < origSize) {
            removeRange(srcSize,origSize);
        }

        // Overlapping slots reuse the held object when there is one; a null in the source becomes
        // null here.
        for (int i = 0; i < origSize && i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                set(i, null);
            } else {
                if (get(i) == null) {
                    set(i, ResourceGuid.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        // Example: 5 held and 7 in the source appends fresh cleared elements at 5 and 6, then
        // copies into them.
        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(ResourceGuid.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        return this;
    }

}
