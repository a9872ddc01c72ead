/*
 * Typed wrapper over the library's loanable sequence: the constructors fix the element class, get
 * narrows the result, and copy_from resizes and then copies element by element.
 */
package RTI.RecordingService.Monitoring;

import com.lornevex.dds.infrastructure.Copyable;

/**
 * Sequence of TopicGroupEvent. copy_from makes a deep copy and reuses elements already held.
 */
@SuppressWarnings("rawtypes")
public final class TopicGroupEventSeq extends com.lornevex.dds.util.LoanableSequence implements Copyable {

    private static final long serialVersionUID = 1415755377L;

    public TopicGroupEventSeq() {
        super(TopicGroupEvent.class);
    }

    public TopicGroupEventSeq(int initialMaximum) {
        super(TopicGroupEvent.class, initialMaximum);
    }

    public TopicGroupEventSeq(java.util.Collection<?> elements) {
        super(TopicGroupEvent.class, elements);
    }

    public TopicGroupEvent get(int index) {
        return (TopicGroupEvent)super.get(index);
    }

    @Override
    public Object copy_from(Object src) {

        com.lornevex.dds.util.Sequence typedSrc = (com.lornevex.dds.util.Sequence) src;
        int srcSize = typedSrc.size();
        int origSize = size();

        // Capacity grows to the source length first, so the adds in the second loop fit.
        if (getMaximum() < srcSize) {
            setMaximum(srcSize);
        }

        // Extra tail elements are dropped when the source is shorter.
        if (srcSize < origSize) {
            removeRange(srcSize,origSize);
        }

        // Overlapping slots copy into the existing element, creating one only where the slot is
        // null, and a null source slot makes this slot null. For example, when this sequence holds
        // 3 and the source holds 5, slots 0 to 2 are copied in place here and slots 3 and 4 are
        // appended below.
        for (int i = 0; i < origSize && i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                set(i, null);
            } else {
                if (get(i) == null) {
                    set(i, TopicGroupEvent.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(TopicGroupEvent.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        return this;
    }

}
