/*
 * Typed sequence of QosPolicyCount elements on top of the library's loanable sequence; get casts
 * each stored element back to QosPolicyCount, and copy_from resizes this sequence to the source
 * length before copying slot by slot.
 */
package CyneVo;

import com.lornevex.dds.infrastructure.Copyable;

/**
 * Sequence of QosPolicyCount. copy_from makes a deep copy and reuses elements already held.
 */
@SuppressWarnings("rawtypes")
public final class QosPolicyCountSeq extends com.lornevex.dds.util.LoanableSequence implements Copyable {

    private static final long serialVersionUID = 1027079683L;

    public QosPolicyCountSeq() {
        super(QosPolicyCount.class);
    }

    public QosPolicyCountSeq(int initialMaximum) {
        super(QosPolicyCount.class, initialMaximum);
    }

    public QosPolicyCountSeq(java.util.Collection<?> elements) {
        super(QosPolicyCount.class, elements);
    }

    public QosPolicyCount get(int index) {
        return (QosPolicyCount)super.get(index);
    }

    @Override
    public Object copy_from(Object src) {

        // Example: with 5 elements here and 3 in src, slots 3..4 are removed and 0..2 are
        // overwritten in place; with 2 here and 4 in src, the maximum grows to 4, slots 0..1 are
        // overwritten and two new elements are appended.
        com.lornevex.dds.util.Sequence typedSrc = (com.lornevex.dds.util.Sequence) src;
        int srcSize = typedSrc.size();
        int origSize = size();

        if (getMaximum() < srcSize) {
            setMaximum(srcSize);
        }

        if (srcSize < origSize) {
            removeRange(srcSize,origSize);
        }

        for (int i = 0; i < origSize && i < srcSize; ++i) {
            // A null source slot becomes null here too, so null positions in src are mirrored
            // exactly.
            if (typedSrc.get(i) == null) {
                set(i, null);
            } else {
                if (get(i) == null) {
                    set(i, QosPolicyCount.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        // origSize is still the size before trimming, so this loop runs only when the source is
        // longer than this sequence was.
        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(QosPolicyCount.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        return this;
    }

}
