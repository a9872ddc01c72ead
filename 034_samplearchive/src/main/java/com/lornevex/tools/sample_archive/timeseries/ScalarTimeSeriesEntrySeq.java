/*
 * A typed sequence of ScalarTimeSeriesEntry built on LoanableSequence. It adds a get that casts to
 * the element type and a copy_from that makes this sequence an element-wise copy of another.
 */
package com.lornevex.tools.sample_archive.timeseries;

import com.lornevex.dds.infrastructure.Copyable;
import com.lornevex.dds.util.LoanableSequence;
import com.lornevex.dds.util.Sequence;

import java.util.Collection;

public final class ScalarTimeSeriesEntrySeq extends LoanableSequence implements Copyable {

    private static final long serialVersionUID = 842331083L;
    /**
     * Transient, so it is left out of Java serialization of the sequence.
     */
    transient Sequence _loanedInfoSequence = null;

    public ScalarTimeSeriesEntrySeq() {
        super(ScalarTimeSeriesEntry.class);
    }

    public ScalarTimeSeriesEntrySeq(int initialMaximum) {
        super(ScalarTimeSeriesEntry.class, initialMaximum);
    }

    public ScalarTimeSeriesEntrySeq(Collection<?> elements) {
        super(ScalarTimeSeriesEntry.class, elements);
    }

    public ScalarTimeSeriesEntry get(int index) {
        return (ScalarTimeSeriesEntry) super.get(index);
    }

    /**
     * Capacity grows to the source size first and surplus elements are cut off. Shared indices are
     * then copied into the existing entries, which are created when null, and any further indices
     * are appended; null source slots stay null. With 3 elements here and 2 in src, index 2 is
     * removed and indices 0 and 1 are overwritten. The append loop starts at the old size 3, so it
     * does nothing.
     */
    public Object copy_from(Object src) {
        Sequence typedSrc = (Sequence) src;

        final int srcSize = typedSrc.size();
        final int origSize = size();

        if (getMaximum() < srcSize) {
            setMaximum(srcSize);
        }

        if (srcSize < origSize) {
            removeRange(srcSize, origSize);
        }

        for (int i = 0; i < origSize && i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                this.set(i, null);
            } else {
                if (get(i) == null) {
                    set(i, ScalarTimeSeriesEntry.create());
                }
                set(i, (ScalarTimeSeriesEntry) ((Copyable) get(i)).copy_from(typedSrc.get(i)));
            }
        }

        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                this.add(null);
            } else {
                add(ScalarTimeSeriesEntry.create());
                set(i, (ScalarTimeSeriesEntry) ((Copyable) get(i)).copy_from(typedSrc.get(i)));
            }
        }

        return this;
    }

}
