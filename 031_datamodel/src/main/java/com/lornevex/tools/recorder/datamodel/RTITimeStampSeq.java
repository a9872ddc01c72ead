/*
 * Maintains a resizable list of RTITimeStamp elements and copies another sequence into it element
 * by element through copy_from. The constructors supply the element class to the base sequence,
 * optionally with an initial maximum or starting elements. Copying grows capacity to the source
 * size, removes trailing elements the source lacks, rewrites the common prefix and appends the
 * remainder, keeping null entries null.
 */
package com.lornevex.tools.recorder.datamodel;

import com.lornevex.dds.util.Sequence;

/**
 * IDL LoanableSequence
 */
@SuppressWarnings("all")
public final class RTITimeStampSeq
extends com.lornevex.dds.util.LoanableSequence
implements com.lornevex.dds.infrastructure.Copyable     
{
    /**
     * @hidden
     */
    transient Sequence _loanedInfoSequence = null;

    /**
     * Instantiates this sequence using the default maximum
     */
    public RTITimeStampSeq() {
        super(com.lornevex.tools.recorder.datamodel.RTITimeStamp.class);
    }

    /**
     * Instantiates this sequence using the specified maximum
     */
    public RTITimeStampSeq(int initialMaximum) {
        super(com.lornevex.tools.recorder.datamodel.RTITimeStamp.class, initialMaximum);
    }

    /**
     * Instantiates this sequence using the specified collection of elements
     */
    public RTITimeStampSeq(java.util.Collection elements) {
        super(com.lornevex.tools.recorder.datamodel.RTITimeStamp.class, elements);
    }

        
    /**
     * A non-Sequence src throws ClassCastException at the cast. Example: with 3 elements here and
     * 0 in src, removeRange(0, 3) empties the list and both loops are skipped, so the result is
     * empty.
     */
    public Object copy_from(Object src) {
        com.lornevex.dds.util.Sequence typedSrc = 
            (com.lornevex.dds.util.Sequence) src;
        int srcSize = typedSrc.size();
        int origSize = size();

        if (getMaximum() < srcSize) {
            setMaximum(srcSize);
        }

        /* Remove any elements that will not be initialized */
        if (srcSize < origSize) {
            removeRange(srcSize, origSize);
        }

        for (int i = 0; i < origSize && i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                set(i, null);
            } else {
                // Where the destination slot is null, create() supplies an RTITimeStamp to copy
                // into. The stored result is the return value of copy_from.
                if (get(i) == null) {
                    set(i, RTITimeStamp.create());
                }
                set(i,((com.lornevex.dds.infrastructure.Copyable) get(i)).copy_from(typedSrc

.get(i)));
            }
        }
        // Appended slots line up with i because the size equals i before each add, so set(i, ...)
        // replaces the freshly added placeholder.
        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(RTITimeStamp.create());
                set(i,((com.lornevex.dds.infrastructure.Copyable) get(i)).copy_from(typedSrc

.get(i)));
            }
        }

        return this;

    }
}
