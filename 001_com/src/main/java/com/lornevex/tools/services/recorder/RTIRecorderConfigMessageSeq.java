/*
 * Typed, growable list of RTIRecorderConfigMessage values built on LoanableSequence. copy_from
 * makes this list a deep copy of another Sequence: it raises the maximum if needed, trims surplus
 * elements, copies into existing slots in place and appends the rest. Null source entries stay
 * null in the copy.
 */
package com.lornevex.tools.services.recorder;

import com.lornevex.dds.infrastructure.Copyable;
import com.lornevex.dds.util.LoanableSequence;
import com.lornevex.dds.util.Sequence;

import java.util.Collection;

/**
* Sequence support class for <code>RTIRecorderConfigMessage</code> instances.
*/
@SuppressWarnings("unchecked")
public final class RTIRecorderConfigMessageSeq extends LoanableSequence implements Copyable {

    private static final long serialVersionUID = -734387217L;

    transient Sequence _loanedInfoSequence = null;

    public RTIRecorderConfigMessageSeq() {
        super(RTIRecorderConfigMessage.class);
    }

    public RTIRecorderConfigMessageSeq(int initialMaximum) {
        super(RTIRecorderConfigMessage.class, initialMaximum);
    }

    public RTIRecorderConfigMessageSeq(Collection<?> elements) {
        super(RTIRecorderConfigMessage.class, (Collection<RTIRecorderConfigMessage>)elements);
    }

    public RTIRecorderConfigMessage get(int index) {
        return (RTIRecorderConfigMessage)super.get(index);
    }

    public Object copy_from(Object src) {
        Sequence typedSrc = (Sequence)src;
        int srcSize = typedSrc.size();
        int origSize = size();
        // Example: this list holds 2 elements and the source 5, so the maximum is raised to 5 when
        // below it, slots 0–1 are overwritten and slots 2–4 are appended.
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
                // A null slot in this list first gets a fresh create() instance, because copy_from
                // is called on the element itself; its return value, the same object, is stored
                // back.
                if (get(i) == null) {
                    set(i, RTIRecorderConfigMessage.create());
                }
                set(i,((RTIRecorderConfigMessage)get(i)).copy_from(typedSrc.get(i)));
            }
        }
        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(RTIRecorderConfigMessage.create());
                set(i,((RTIRecorderConfigMessage)get(i)).copy_from(typedSrc.get(i)));
            }
        }
        return this;
    }
}
