/*
 * Holds a resizable sequence of RTIRecorderResponse structs on top of LoanableSequence. It adds a
 * typed get and a copy_from that makes this sequence an element-by-element copy of another.
 */
package com.lornevex.tools.services.recorder;

import com.lornevex.dds.infrastructure.Copyable;

public final class RTIRecorderResponseSeq extends com.lornevex.dds.util.LoanableSequence implements com.lornevex.dds.infrastructure.Copyable {

    private static final long serialVersionUID = 291814287L;

    /**
     * Transient, so Java serialization doesn't write it, and it starts as null.
     */
    transient com.lornevex.dds.util.Sequence _loanedInfoSequence = null;


    public RTIRecorderResponseSeq() {
        super(RTIRecorderResponse.class);
    }


    public RTIRecorderResponseSeq(int initialMaximum) {
        super(RTIRecorderResponse.class, initialMaximum);
    }


    public RTIRecorderResponseSeq(java.util.Collection<?> elements) {
        super(RTIRecorderResponse.class, elements);
    }


    @SuppressWarnings("unchecked")
    public RTIRecorderResponse get(int index) {
        return (RTIRecorderResponse) super.get(index);
    }


    /**
     * Resizes to src's size and copies each element. src must be a com.lornevex.dds.util.Sequence. Null
     * source elements stay null.
     */
    public Object copy_from(Object src) {
        com.lornevex.dds.util.Sequence typedSrc = (com.lornevex.dds.util.Sequence) src;
        int srcSize = typedSrc.size();
        int origSize = size();

        // The capacity is raised before any add, so appending up to srcSize elements stays within
        // the maximum.
        if (getMaximum() < srcSize) {
            setMaximum(srcSize);
        }

        // Example: with 5 elements here and 3 in src, elements 3 and 4 are removed and the loop
        // below overwrites 0 to 2.
        if (srcSize < origSize) {
            removeRange(srcSize, origSize);
        }

        for (int i = 0; i < origSize && i < srcSize; ++i) {
            if (typedSrc.get(i) == null)  {
                set(i, null);
            } else {
                // An empty slot gets a new RTIRecorderResponse first, so there is an object to
                // call copy_from on. The value it returns is what gets stored.
                if (get(i) == null) {
                    set(i, RTIRecorderResponse.create());
                }
                set(i, ((Copyable) get(i)).copy_from(typedSrc.get(i)));
            }
        }

        // Runs only when src is longer. Size equals i on each pass, so add appends at index i and
        // set replaces that same slot.
        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null)  {
                add(null);
            } else {
                add(RTIRecorderResponse.create());
                set(i, ((Copyable) get(i)).copy_from(typedSrc.get(i)));
            }
        }
        return this;
    }
}
