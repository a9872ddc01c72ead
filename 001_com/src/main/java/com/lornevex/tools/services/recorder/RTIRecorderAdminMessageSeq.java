/*
 * A growable sequence of RTIRecorderAdminMessage elements with a typed get and a copy_from that
 * makes this sequence match the source's length and contents. The copy grows capacity when needed,
 * trims the surplus tail, overwrites the shared prefix in place, and appends the rest. Null source
 * slots stay null.
 */
package com.lornevex.tools.services.recorder;

import com.lornevex.dds.infrastructure.Copyable;
import com.lornevex.dds.util.LoanableSequence;
import com.lornevex.dds.util.Sequence;

import java.util.Collection;

public final class RTIRecorderAdminMessageSeq extends LoanableSequence implements Copyable {

    public RTIRecorderAdminMessageSeq() {
        super(RTIRecorderAdminMessage.class);
    }

    public RTIRecorderAdminMessageSeq(int initialMaximum) {
        super(RTIRecorderAdminMessage.class, initialMaximum);
    }

    public RTIRecorderAdminMessageSeq(Collection<?> elements) {
        super(RTIRecorderAdminMessage.class, elements);
    }

    @Override
    public RTIRecorderAdminMessage get(int index) {
        return (RTIRecorderAdminMessage) super.get(index);
    }


    @Override
    public Object copy_from(Object src) {
        Sequence typedSrc = (Sequence) src;
        int srcSize = typedSrc.size();
        int origSize = size();

        // Capacity only grows, never shrinks, so the append loop below has room for every source
        // element.
        if (getMaximum() < srcSize) {
            setMaximum(srcSize);
        }

        // Example: copying a 2-element source into 5 elements drops the last 3, and the loop then
        // overwrites indices 0 and 1.
        if (srcSize < origSize) {
            removeRange(srcSize, origSize);
        }

        // A null target slot is first given a fresh create() instance, so copy_from always has an
        // object to copy into.
        for (int i = 0; i < origSize && i < srcSize; i++) {
            if (typedSrc.get(i) == null) {
                set(i, null);
            } else {
                if (get(i) == null) {
                    set(i, RTIRecorderAdminMessage.create());
                }
                set(i, ((Copyable) get(i)).copy_from(typedSrc.get(i)));
            }
        }


        // Each extra source element gets a new instance that is appended and then filled from the
        // source.
        for (int i = origSize; i < srcSize; i++) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(RTIRecorderAdminMessage.create());
                set(i, ((Copyable) get(i)).copy_from(typedSrc.get(i)));
            }
        }

        return this;
    }

    private static final long serialVersionUID = -543649821L;
    transient Sequence _loanedInfoSequence = null;
}
