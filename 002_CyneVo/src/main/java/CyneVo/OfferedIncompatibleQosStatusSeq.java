/*
 * Typed sequence of OfferedIncompatibleQosStatus elements over the library's loanable sequence;
 * get narrows each element to that class.
 */
package CyneVo;

import com.lornevex.dds.infrastructure.Copyable;

/**
 * Sequence of OfferedIncompatibleQosStatus. copy_from makes a deep copy and reuses elements already held.
 */
@SuppressWarnings("rawtypes")
public final class OfferedIncompatibleQosStatusSeq extends com.lornevex.dds.util.LoanableSequence implements Copyable {

    private static final long serialVersionUID = 70212671L;

    public OfferedIncompatibleQosStatusSeq() {
        super(OfferedIncompatibleQosStatus.class);
    }

    public OfferedIncompatibleQosStatusSeq(int initialMaximum) {
        super(OfferedIncompatibleQosStatus.class, initialMaximum);
    }

    public OfferedIncompatibleQosStatusSeq(java.util.Collection<?> elements) {
        super(OfferedIncompatibleQosStatus.class, elements);
    }

    public OfferedIncompatibleQosStatus get(int index) {
        return (OfferedIncompatibleQosStatus)super.get(index);
    }

    @Override
    public Object copy_from(Object src) {

        com.lornevex.dds.util.Sequence typedSrc = (com.lornevex.dds.util.Sequence) src;
        int srcSize = typedSrc.size();
        int origSize = size();

        // Capacity is raised before any add, so the appends for up to srcSize elements fit.
        if (getMaximum() < srcSize) {
            setMaximum(srcSize);
        }

        // Trimming first lets the in-place loop and the append loop together cover exactly srcSize
        // slots. For example, a size-3 sequence copying from size 2 drops index 2, then copies
        // indices 0 and 1.
        if (srcSize < origSize) {
            removeRange(srcSize,origSize);
        }

        for (int i = 0; i < origSize && i < srcSize; ++i) {
            // A null source slot leaves null here. A null destination slot gets a fresh, cleared
            // element before copying, and copy_from returns that same element, which is stored
            // back.
            if (typedSrc.get(i) == null) {
                set(i, null);
            } else {
                if (get(i) == null) {
                    set(i, OfferedIncompatibleQosStatus.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        // Runs only when the source is longer: copying size 5 into size 3 appends indices 3 and 4.
        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(OfferedIncompatibleQosStatus.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        return this;
    }

}
