/*
 * A loanable sequence of RTIRecorderResponse values. copy_from makes it match a source sequence in
 * length and content, filling existing elements in place where they exist and using
 * RTIRecorderResponse.create() for empty or new slots.
 */
package com.lornevex.tools.recorder.datamodel;

import com.lornevex.dds.infrastructure.Copyable;
import com.lornevex.dds.util.LoanableSequence;
import com.lornevex.dds.util.Sequence;

import java.util.Collection;

public final class RTIRecorderResponseSeq extends LoanableSequence implements Copyable {
    transient Sequence _loanedInfoSequence = null;

    public RTIRecorderResponseSeq() {
        super(RTIRecorderResponse.class);
    }

    public RTIRecorderResponseSeq(int count) {
        super(RTIRecorderResponse.class, count);
    }

    public RTIRecorderResponseSeq(Collection elements) {
        super(RTIRecorderResponse.class, elements);
    }

    public Object copy_from(Object src){
        Sequence typedSrc = (Sequence)src; 

        int newLen = typedSrc.size();
        int oldLen = this.size();

        // Raises the capacity first, so later adds up to the source length stay within the
        // maximum.
        if (getMaximum() < newLen) {
            setMaximum(newLen);
        }

        // Drops the surplus tail. With 3 old elements and 1 new one, indices 1 and 2 are removed.
        if (newLen < oldLen) {
            removeRange(newLen, oldLen);
        }

        // Overlapping slots are reused. A null source entry nulls the slot; otherwise the slot,
        // created if empty, copies the source.
        for (int i = 0; i < oldLen && i < newLen; i++) {
            if (typedSrc.get(i) == null) {
                this.set(i, null);
            } else {
                if (this.get(i) == null) {
                    this.set(i, RTIRecorderResponse.create());
                }
                this.set(i, ((Copyable)this.get(i)).copy_from(typedSrc.get(i)));
            }
        }

        // Remaining source entries are appended, each as null or as a fresh response filled by
        // copy_from.
        for (int i = oldLen; i < newLen; i++) {
            if (typedSrc.get(i) == null) {
                this.add(null);
            } else {
                this.add(RTIRecorderResponse.create());
                this.set(i, ((Copyable)this.get(i)).copy_from(typedSrc.get(i)));
            }
        }
        return this;
    }

}
