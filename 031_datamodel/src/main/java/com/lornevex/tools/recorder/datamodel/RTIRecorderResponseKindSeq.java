/*
 * A loanable sequence of RTIRecorderResponseKind values. copy_from resizes it to match a source
 * sequence and copies each entry, keeping nulls as nulls.
 */
package com.lornevex.tools.recorder.datamodel;

import com.lornevex.dds.infrastructure.Copyable;
import com.lornevex.dds.util.LoanableSequence;
import com.lornevex.dds.util.Sequence;

import java.util.Collection;

public final class RTIRecorderResponseKindSeq extends LoanableSequence implements Copyable
{ 
    transient Sequence _loanedInfoSequence = null;

    public RTIRecorderResponseKindSeq()
    { 
        super(RTIRecorderResponseKind.class);
    }

    public RTIRecorderResponseKindSeq(int count)
    { 
        super(RTIRecorderResponseKind.class, count);
    }

    public RTIRecorderResponseKindSeq(Collection elements)
    { 
        super(RTIRecorderResponseKind.class, elements);
    }         

    public Object copy_from(Object src){
        Sequence typedSrc = (Sequence)src; 

        int newLen = typedSrc.size();
        int oldLen = this.size();

        // Raises the capacity before appending, so growing to the source length stays within the
        // maximum.
        if (getMaximum() < newLen) {
            setMaximum(newLen);
        }

        // Drops surplus entries. With 4 old entries and 2 new ones, indices 2 and 3 are removed.
        if (newLen < oldLen) {
            removeRange(newLen, oldLen);
        }

        for (int i = 0; i < oldLen && i < newLen; i++) {
            if (typedSrc.get(i) == null) {
                this.set(i, null);
            } else {
                // An empty slot gets the default OK kind as a target. The result of copy_from is
                // then stored, not the placeholder.
                if (this.get(i) == null) {
                    this.set(i, RTIRecorderResponseKind.create());
                }
                this.set(i, ((Copyable)this.get(i)).copy_from(typedSrc.get(i)));
            }
        }

        // Extra source entries are appended, as null or as a default kind then overwritten by
        // copy_from's result.
        for (int i = oldLen; i < newLen; i++) {
            if (typedSrc.get(i) == null) {
                this.add(null);
            } else {
                this.add(RTIRecorderResponseKind.create());
                this.set(i, ((Copyable)this.get(i)).copy_from(typedSrc.get(i)));
            }
        }
        return this;
    }
}
