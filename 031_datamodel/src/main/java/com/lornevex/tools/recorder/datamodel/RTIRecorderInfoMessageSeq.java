/*
 * Provides a LoanableSequence specialized to RTIRecorderInfoMessage elements, with three
 * constructors that differ only in how the sequence starts. copy_from makes it match another
 * Sequence in length and content.
 */
package com.lornevex.tools.recorder.datamodel;

import com.lornevex.dds.infrastructure.Copyable;
import com.lornevex.dds.util.LoanableSequence;
import com.lornevex.dds.util.Sequence;

import java.util.Collection;

public final class RTIRecorderInfoMessageSeq extends
LoanableSequence implements
Copyable {
   transient Sequence _loanedInfoSequence = null;

    public RTIRecorderInfoMessageSeq() {
        super(RTIRecorderInfoMessage.class);
    }

    public RTIRecorderInfoMessageSeq(int initialMaximum) {
        super(RTIRecorderInfoMessage.class, initialMaximum);

    }

    public RTIRecorderInfoMessageSeq(Collection elements) {
        super(RTIRecorderInfoMessage.class, elements);

    }

    /**
     * Elements present on both sides are overwritten through RTIRecorderInfoMessage.copy_from,
     * which in turn copies into each element's own nested objects. An element already held here is
     * kept unless it was null or the source entry is null. Missing tail elements are appended as
     * new messages from create.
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
        // The loop is bounded by both sizes because origSize still holds the length from before
        // any trimming.
        for (int i = 0; i < origSize && i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                set(i, null);
            } else {
                if (get(i) == null) {
                    set(i,
                       RTIRecorderInfoMessage.create());
                }
                set(i,
                   (((Copyable)get(i)).copy_from(
                      typedSrc.get(i))));
            }
        }
        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(
                    RTIRecorderInfoMessage.create());
                set(i,
                    (((Copyable)get(i)).copy_from(
                        typedSrc.get(i))));
            }
        }
        return this;
    }
}
