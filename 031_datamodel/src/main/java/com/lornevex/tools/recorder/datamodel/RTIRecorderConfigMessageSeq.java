/*
 * Keeps an ordered, resizable list of RTIRecorderConfigMessage values backed by LoanableSequence,
 * with each constructor passing the element class along. copy_from brings the list's length and
 * contents in line with another Sequence.
 */
package com.lornevex.tools.recorder.datamodel;

import com.lornevex.dds.infrastructure.Copyable;
import com.lornevex.dds.util.LoanableSequence;
import com.lornevex.dds.util.Sequence;

import java.util.Collection;

public final class RTIRecorderConfigMessageSeq extends
LoanableSequence implements
Copyable {
   transient Sequence _loanedInfoSequence = null;

    public RTIRecorderConfigMessageSeq() {
        super(RTIRecorderConfigMessage.class);
    }

    public RTIRecorderConfigMessageSeq(int initialMaximum) {
        super(RTIRecorderConfigMessage.class, initialMaximum);

    }

    public RTIRecorderConfigMessageSeq(Collection elements) {
        super(RTIRecorderConfigMessage.class, elements);

    }

    /**
     * When the source is shorter, for example 2 against 5, removeRange drops indices 2 to 4 first
     * and only the first loop runs. Each element is then copied through
     * RTIRecorderConfigMessage.copy_from, which returns the same element, so existing objects are
     * updated in place.
     */
    public Object copy_from(Object src) {
        Sequence typedSrc = (Sequence) src;
        int srcSize = typedSrc.size();
        int origSize = size();
        if (getMaximum() < srcSize) {
            setMaximum(srcSize);
        }
        if (srcSize < origSize) {
            removeRange(srcSize, origSize);
        }
        for (int i = 0; i < origSize && i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                set(i, null);
            } else {
                if (get(i) == null) {
                    set(i,
                       RTIRecorderConfigMessage.create());
                }
                set(i,
                   (((Copyable)get(i)).copy_from(
                      typedSrc.get(i))));
            }
        }
        // Each add puts the new element at index i, because the length equals i at that point, so
        // the set that follows targets that new element.
        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(
                    RTIRecorderConfigMessage.create());
                set(i,
                    (((Copyable)get(i)).copy_from(
                        typedSrc.get(i))));
            }
        }
        return this;
    }
}
