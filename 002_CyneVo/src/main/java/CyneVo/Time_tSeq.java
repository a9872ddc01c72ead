/*
 * Typed sequence of Time_t over the library's loanable sequence: get casts each element back to
 * Time_t, and copy_from brings this sequence to the source's length before copying slot by slot.
 */
package CyneVo;

import com.lornevex.dds.infrastructure.Copyable;

/**
 * Sequence of Time_t. copy_from makes a deep copy and reuses elements already held.
 */
@SuppressWarnings("rawtypes")
public final class Time_tSeq extends com.lornevex.dds.util.LoanableSequence implements Copyable {

    private static final long serialVersionUID = 934936292L;

    public Time_tSeq() {
        super(Time_t.class);
    }

    public Time_tSeq(int initialMaximum) {
        super(Time_t.class, initialMaximum);
    }

    public Time_tSeq(java.util.Collection<?> elements) {
        super(Time_t.class, elements);
    }

    public Time_t get(int index) {
        return (Time_t)super.get(index);
    }

    @Override
    public Object copy_from(Object src) {

        com.lornevex.dds.util.Sequence typedSrc = (com.lornevex.dds.util.Sequence) src;
        int srcSize = typedSrc.size();
        int origSize = size();

        // Capacity is raised first so that the appends in the second loop fit within the maximum.
        if (getMaximum() < srcSize) {
            setMaximum(srcSize);
        }

        // Example: holding 3 elements and copying a 1-element source drops indices 1 and 2, then
        // the first loop copies index 0 only.
        if (srcSize < origSize) {
            removeRange(srcSize,origSize);
        }

        for (int i = 0; i < origSize && i < srcSize; ++i) {
            // A null source slot stays null; a null target slot gets a fresh zeroed Time_t before
            // copy_from, so a non-null source never copies into null.
            if (typedSrc.get(i) == null) {
                set(i, null);
            } else {
                if (get(i) == null) {
                    set(i, Time_t.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        // Slots past the old size are appended: null for a null source slot, otherwise a new
        // Time_t filled from the source.
        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(Time_t.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        return this;
    }

}
