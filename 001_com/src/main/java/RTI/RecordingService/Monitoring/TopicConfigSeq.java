/*
 * Sequence whose element class is fixed to TopicConfig, with a copy_from that makes it mirror
 * another sequence. The copy grows capacity, drops surplus elements, deep-copies the overlapping
 * range into the objects already held, and appends fresh copies for the rest. Null source entries
 * become null here.
 */
package RTI.RecordingService.Monitoring;

import com.lornevex.dds.infrastructure.Copyable;

/**
 * Sequence of TopicConfig. copy_from makes a deep copy and reuses elements already held.
 */
@SuppressWarnings("rawtypes")
public final class TopicConfigSeq extends com.lornevex.dds.util.LoanableSequence implements Copyable {

    private static final long serialVersionUID = 1740395243L;

    public TopicConfigSeq() {
        super(TopicConfig.class);
    }

    public TopicConfigSeq(int initialMaximum) {
        super(TopicConfig.class, initialMaximum);
    }

    public TopicConfigSeq(java.util.Collection<?> elements) {
        super(TopicConfig.class, elements);
    }

    public TopicConfig get(int index) {
        return (TopicConfig)super.get(index);
    }

    @Override
    public Object copy_from(Object src) {

        com.lornevex.dds.util.Sequence typedSrc = (com.lornevex.dds.util.Sequence) src;
        int srcSize = typedSrc.size();
        int origSize = size();

        // Capacity is raised before any add so the append loop below never needs to grow the
        // sequence.
        if (getMaximum() < srcSize) {
            setMaximum(srcSize);
        }

        // Shrinks to the source length first; for example, own size 5 and source size 3 remove
        // indexes 3 and 4 and leave 3.
        if (srcSize < origSize) {
            removeRange(srcSize,origSize);
        }

        // Overlap range, bounded by both sizes; with own size 2 and source size 4 it copies
        // indexes 0 and 1 in place.
        for (int i = 0; i < origSize && i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                set(i, null);
            } else {
                // A null slot here cannot take copy_from, so a cleared instance is created first
                // and then filled.
                if (get(i) == null) {
                    set(i, TopicConfig.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        // Appends the remaining source elements; with own size 2 and source size 4 this adds
        // indexes 2 and 3, while a shorter source skips the loop.
        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(TopicConfig.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        return this;
    }

}
