/*
 * Holds ScalarTimeSeries elements in a LoanableSequence, with a get that casts to the element type
 * and a copy_from that deep-copies each series, its entry sequence included.
 */
package com.lornevex.tools.sample_archive.timeseries;

import com.lornevex.dds.infrastructure.Copyable;
import com.lornevex.dds.util.LoanableSequence;
import com.lornevex.dds.util.Sequence;

import java.util.Collection;

public final class ScalarTimeSeriesSeq extends LoanableSequence implements Copyable {

    private static final long serialVersionUID = -275462303L;
    transient Sequence _loanedInfoSequence = null;

    public ScalarTimeSeriesSeq() {
        super(ScalarTimeSeries.class);
    }

    public ScalarTimeSeriesSeq(int initialMaximum) {
        super(ScalarTimeSeries.class, initialMaximum);
    }

    public ScalarTimeSeriesSeq(Collection<?> elements) {
        super(ScalarTimeSeries.class, elements);
    }

    public ScalarTimeSeries get(int index) {
        return (ScalarTimeSeries) super.get(index);
    }

    /**
     * The source may be any Sequence, but its elements must be ScalarTimeSeries or null, since
     * each non-null one is cast when copied. Going from 1 element to a source of 3, the maximum
     * rises to 3 if it was lower and index 0 is copied into the existing series. Indices 1 and 2
     * are appended as fresh series from create(), then filled by copy_from.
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
                    set(i, ScalarTimeSeries.create());
                }
                set(i, (ScalarTimeSeries) ((Copyable) get(i)).copy_from(typedSrc.get(i)));
            }
        }

        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                this.add(null);
            } else {
                add(ScalarTimeSeries.create());
                set(i, (ScalarTimeSeries) ((Copyable) get(i)).copy_from(typedSrc.get(i)));
            }
        }

        return this;
    }

}
