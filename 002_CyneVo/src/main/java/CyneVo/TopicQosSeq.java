/*
 * A typed sequence of TopicQos over a loanable sequence; each constructor passes the element class
 * up. copy_from resizes this sequence to match the source, then copies element by element. A null
 * in the source stays null here.
 */
package CyneVo;

import com.lornevex.dds.infrastructure.Copyable;

/**
 * Sequence of TopicQos. copy_from makes a deep copy and reuses elements already held.
 */
@SuppressWarnings("rawtypes")
public final class TopicQosSeq extends com.lornevex.dds.util.LoanableSequence implements Copyable {

    private static final long serialVersionUID = 1884280665L;

    public TopicQosSeq() {
        super(TopicQos.class);
    }

    public TopicQosSeq(int initialMaximum) {
        super(TopicQos.class, initialMaximum);
    }

    public TopicQosSeq(java.util.Collection<?> elements) {
        super(TopicQos.class, elements);
    }

    public TopicQos get(int index) {
        return (TopicQos)super.get(index);
    }

    @Override
    public Object copy_from(Object src) {

        com.lornevex.dds.util.Sequence typedSrc = (com.lornevex.dds.util.Sequence) src;
        int srcSize = typedSrc.size();
        int origSize = size();

        // Capacity is raised before any append, so the source's full length fits.
        if (getMaximum() < srcSize) {
            setMaximum(srcSize);
        }

        // Example: holding 5 and copying 3 removes indices 3 and 4, so the loops below only touch
        // indices 0 to 2.
        if (srcSize < origSize) {
            removeRange(srcSize,origSize);
        }

        for (int i = 0; i < origSize && i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                set(i, null);
            } else {
                // A null slot gets a fresh cleared element first, since copy_from needs an object
                // to write into.
                if (get(i) == null) {
                    set(i, TopicQos.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        // Runs only when the source is longer. Example: holding 2 and copying 4 appends indices 2
        // and 3.
        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(TopicQos.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        return this;
    }

}
