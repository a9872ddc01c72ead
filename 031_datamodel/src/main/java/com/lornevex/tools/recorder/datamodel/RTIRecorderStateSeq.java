/*
 * Holds a resizable list of RTIRecorderState elements and turns it into an element-by-element copy
 * of another sequence through copy_from. The constructors pass the element class to the base
 * sequence, together with an optional starting maximum or a collection of initial elements.
 * copy_from first grows capacity when needed, then drops surplus tail elements, then overwrites
 * the shared prefix, then appends the rest, with null source slots copied as null.
 */
package com.lornevex.tools.recorder.datamodel;

import com.lornevex.dds.util.Sequence;

/**
 * IDL LoanableSequence
 */
@SuppressWarnings("all")
public final class RTIRecorderStateSeq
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
    public RTIRecorderStateSeq() {
        super(com.lornevex.tools.recorder.datamodel.RTIRecorderState.class);
    }

    /**
     * Instantiates this sequence using the specified maximum
     */
    public RTIRecorderStateSeq(int initialMaximum) {
        super(com.lornevex.tools.recorder.datamodel.RTIRecorderState.class, initialMaximum);
    }

    /**
     * Instantiates this sequence using the specified collection of elements
     */
    public RTIRecorderStateSeq(java.util.Collection elements) {
        super(com.lornevex.tools.recorder.datamodel.RTIRecorderState.class, elements);
    }

        
    /**
     * src must be a Sequence, or the cast throws ClassCastException. For example, if this holds 5
     * and src holds 3, removeRange(3, 5) drops two and indexes 0..2 are overwritten. If this holds
     * 2 and src holds 3, slots 0..1 are overwritten and one element is appended.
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
                // An empty slot first gets a placeholder from create(), so there is an object to
                // call copy_from on. The value stored afterwards is the return of copy_from, not
                // the placeholder.
                if (get(i) == null) {
                    set(i, RTIRecorderState.create());
                }
                set(i,((com.lornevex.dds.infrastructure.Copyable) get(i)).copy_from(typedSrc

.get(i)));
            }
        }
        // Runs only when src is longer. Each add appends at index i, because the size equals i at
        // that moment, which lets set(i, ...) replace the placeholder just added.
        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(RTIRecorderState.create());
                set(i,((com.lornevex.dds.infrastructure.Copyable) get(i)).copy_from(typedSrc

.get(i)));
            }
        }

        return this;

    }
}
