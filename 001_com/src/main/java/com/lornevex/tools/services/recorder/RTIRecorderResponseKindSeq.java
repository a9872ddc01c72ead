/*
 * Holds a resizable sequence of RTIRecorderResponseKind values on top of LoanableSequence. It adds
 * a typed get and a copy_from that makes this sequence an element-by-element copy of another.
 */
package com.lornevex.tools.services.recorder;

import com.lornevex.dds.infrastructure.Copyable;

public final class RTIRecorderResponseKindSeq extends com.lornevex.dds.util.LoanableSequence implements com.lornevex.dds.infrastructure.Copyable {

    private static final long serialVersionUID = -112354749L;

    /**
     * Transient, so Java serialization doesn't write it, and it starts as null.
     */
    transient com.lornevex.dds.util.Sequence _loanedInfoSequence = null;


    public RTIRecorderResponseKindSeq() {
        super(RTIRecorderResponseKind.class);
    }


    public RTIRecorderResponseKindSeq(int initialMaximum) {
        super(RTIRecorderResponseKind.class, initialMaximum);
    }


    public RTIRecorderResponseKindSeq(java.util.Collection<?> elements) {
        super(RTIRecorderResponseKind.class, elements);
    }


    @SuppressWarnings("unchecked")
    public RTIRecorderResponseKind get(int index) {
        return (RTIRecorderResponseKind) super.get(index);
    }


    /**
     * Makes this sequence match src in size and contents. src must be a com.lornevex.dds.util.Sequence,
     * or the cast throws ClassCastException. Null elements in src stay null here.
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

        // Example: with 4 elements here and 2 in src, elements 2 and 3 are removed and the loop
        // below overwrites 0 and 1.
        if (srcSize < origSize) {
            removeRange(srcSize, origSize);
        }

        for (int i = 0; i < origSize && i < srcSize; ++i) {
            if (typedSrc.get(i) == null)  {
                set(i, null);
            } else {
                // An empty slot gets the default constant first, so there is an object to call
                // copy_from on. The value it returns is what gets stored.
                if (get(i) == null) {
                    set(i, RTIRecorderResponseKind.create());
                }
                set(i, ((Copyable) get(i)).copy_from(typedSrc.get(i)));
            }
        }

        // Runs only when src is longer. Size equals i on each pass, so add appends at index i and
        // set then replaces that same slot; with 3 here and 5 in src, slots 3 and 4 are appended.
        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null)  {
                add(null);
            } else {
                add(RTIRecorderResponseKind.create());
                set(i, ((Copyable) get(i)).copy_from(typedSrc.get(i)));
            }
        }
        return this;
    }
}
