/*
 * Holds a resizable sequence typed on TopicGroupPeriodic and returns typed elements from get. Its
 * copy_from makes this sequence match a source sequence in length and element content. New
 * elements come from TopicGroupPeriodic.create and are filled through their own copy_from, so null
 * source slots stay null here.
 */
package RTI.RecordingService.Monitoring;

import com.lornevex.dds.infrastructure.Copyable;

/**
 * Sequence of TopicGroupPeriodic. copy_from makes a deep copy and reuses elements already held.
 */
@SuppressWarnings("rawtypes")
public final class TopicGroupPeriodicSeq extends com.lornevex.dds.util.LoanableSequence implements Copyable {

    private static final long serialVersionUID = 391803999L;

    public TopicGroupPeriodicSeq() {
        super(TopicGroupPeriodic.class);
    }

    public TopicGroupPeriodicSeq(int initialMaximum) {
        super(TopicGroupPeriodic.class, initialMaximum);
    }

    public TopicGroupPeriodicSeq(java.util.Collection<?> elements) {
        super(TopicGroupPeriodic.class, elements);
    }

    public TopicGroupPeriodic get(int index) {
        return (TopicGroupPeriodic)super.get(index);
    }

    @Override
    public Object copy_from(Object src) {

        com.lornevex.dds.util.Sequence typedSrc = (com.lornevex.dds.util.Sequence) src;
        int srcSize = typedSrc.size();
        int origSize = size();

        // Capacity grows first, so the source length always fits before any element is added.
        if (getMaximum() < srcSize) {
            setMaximum(srcSize);
        }

        // For example, if this holds 5 and the source holds 3, slots 3 and 4 are removed and slots
        // 0 to 2 are overwritten in place.
        if (srcSize < origSize) {
            removeRange(srcSize,origSize);
        }

        // These are the slots both sequences share. A null source slot becomes null; otherwise the
        // existing element is reused, or created if it is null, and copied into.
        for (int i = 0; i < origSize && i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                set(i, null);
            } else {
                if (get(i) == null) {
                    set(i, TopicGroupPeriodic.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        // These are the slots only the source has, and they are appended in order. For example, if
        // this holds 2 and the source holds 4, slots 2 and 3 are added.
        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(TopicGroupPeriodic.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        return this;
    }

}
