/*
 * A loanable sequence whose elements are RTIRecorderPartitionMessage. copy_from makes it match a
 * source sequence in length and content. Existing element objects are reused where possible, and
 * new ones come from RTIRecorderPartitionMessage.create().
 */
package com.lornevex.tools.recorder.datamodel;

import com.lornevex.dds.infrastructure.Copyable;
import com.lornevex.dds.util.LoanableSequence;
import com.lornevex.dds.util.Sequence;

import java.util.Collection;

public final class RTIRecorderPartitionMessageSeq extends LoanableSequence implements Copyable {
    transient Sequence _loanedInfoSequence = null;

    public RTIRecorderPartitionMessageSeq() {
        super(RTIRecorderPartitionMessage.class);
    }

    public RTIRecorderPartitionMessageSeq(int count) {
        super(RTIRecorderPartitionMessage.class, count);
    }

    public RTIRecorderPartitionMessageSeq(Collection elements) {
        super(RTIRecorderPartitionMessage.class, elements);
    }

    public Object copy_from(Object src){
        Sequence typedSrc = (Sequence)src; 

        int newLen = typedSrc.size();
        int oldLen = this.size();

        // Raises the capacity before any add, so growing to the source length stays within the
        // maximum.
        if (getMaximum() < newLen) {
            setMaximum(newLen);
        }

        // Drops the surplus tail. With 5 old elements and 3 new ones, indices 3 and 4 are removed.
        if (newLen < oldLen) {
            removeRange(newLen, oldLen);
        }

        // For overlapping indices, a null source entry becomes null. Otherwise the existing
        // element, or a fresh one if it is null, copies the source in place.
        for (int i = 0; i < oldLen && i < newLen; i++) {
            if (typedSrc.get(i) == null) {
                this.set(i, null);
            } else {
                if (this.get(i) == null) {
                    this.set(i, RTIRecorderPartitionMessage.create());
                }
                this.set(i, ((Copyable)this.get(i)).copy_from(typedSrc.get(i)));
            }
        }

        // Appends the remaining entries. Non-null ones are added as fresh instances and then
        // filled.
        for (int i = oldLen; i < newLen; i++) {
            if (typedSrc.get(i) == null) {
                this.add(null);
            } else {
                this.add(RTIRecorderPartitionMessage.create());
                this.set(i, ((Copyable)this.get(i)).copy_from(typedSrc.get(i)));
            }
        }
        return this;
    }

}
