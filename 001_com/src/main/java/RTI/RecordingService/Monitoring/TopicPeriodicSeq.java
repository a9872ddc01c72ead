/*
 * Typed sequence of TopicPeriodic built on a loanable sequence. get casts to the element type, and
 * copy_from resizes this sequence to the source's length before copying element by element.
 */
package RTI.RecordingService.Monitoring;

import com.lornevex.dds.infrastructure.Copyable;

/**
 * Sequence of TopicPeriodic. copy_from makes a deep copy and reuses elements already held.
 */
@SuppressWarnings("rawtypes")
public final class TopicPeriodicSeq extends com.lornevex.dds.util.LoanableSequence implements Copyable {

    private static final long serialVersionUID = 583214692L;

    public TopicPeriodicSeq() {
        super(TopicPeriodic.class);
    }

    public TopicPeriodicSeq(int initialMaximum) {
        super(TopicPeriodic.class, initialMaximum);
    }

    public TopicPeriodicSeq(java.util.Collection<?> elements) {
        super(TopicPeriodic.class, elements);
    }

    public TopicPeriodic get(int index) {
        return (TopicPeriodic)super.get(index);
    }

    @Override
    public Object copy_from(Object src) {

        // Any Sequence is accepted as source. Its non-null elements must be TopicPeriodic, because
        // each one is handed to TopicPeriodic.copy_from, which casts.
        com.lornevex.dds.util.Sequence typedSrc = (com.lornevex.dds.util.Sequence) src;
        int srcSize = typedSrc.size();
        int origSize = size();

        // Capacity is raised before the append loop below so that adding up to srcSize elements
        // fits.
        if (getMaximum() < srcSize) {
            setMaximum(srcSize);
        }

        // Shrinking case. For example, with 5 held and 3 in the source, indices 3 and 4 are
        // removed and indices 0 to 2 are overwritten in place.
        if (srcSize < origSize) {
            removeRange(srcSize,origSize);
        }

        // Overwrites the shared prefix. A null source element makes the slot null, and a null slot
        // gets a fresh TopicPeriodic before copying into it.
        for (int i = 0; i < origSize && i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                set(i, null);
            } else {
                if (get(i) == null) {
                    set(i, TopicPeriodic.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        // Growing case. For example, with 2 held and 4 in the source, indices 2 and 3 are
        // appended, as null or as a fresh element then filled from the source.
        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(TopicPeriodic.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        return this;
    }

}
