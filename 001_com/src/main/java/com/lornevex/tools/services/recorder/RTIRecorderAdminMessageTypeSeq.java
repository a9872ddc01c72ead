/*
 * A growable sequence of RTIRecorderAdminMessageType constants with a typed get and a copy_from
 * that makes this sequence match the source's length and contents, keeping null slots null. The
 * copy grows capacity when needed, trims surplus tail elements, overwrites the shared prefix, and
 * appends the rest. Each non-null slot is seeded with create() before the source element is copied
 * into it.
 */
package com.lornevex.tools.services.recorder;

import com.lornevex.dds.infrastructure.Copyable;
import com.lornevex.dds.util.LoanableSequence;
import com.lornevex.dds.util.Sequence;

import java.util.Collection;

public final class RTIRecorderAdminMessageTypeSeq extends LoanableSequence implements Copyable {

    public RTIRecorderAdminMessageTypeSeq() {
        super(RTIRecorderAdminMessageType.class);
    }

    public RTIRecorderAdminMessageTypeSeq(int initialMaximum) {
        super(RTIRecorderAdminMessageType.class, initialMaximum);
    }

    public RTIRecorderAdminMessageTypeSeq(Collection<?> elements) {
        super(RTIRecorderAdminMessageType.class, elements);
    }

    @Override
    public RTIRecorderAdminMessageType get(int index) {
        return (RTIRecorderAdminMessageType) super.get(index);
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

        // Example: copying a 1-element source into 4 elements drops the last 3, and the loop then
        // overwrites index 0.
        if (srcSize < origSize) {
            removeRange(srcSize, origSize);
        }

        for (int i = 0; i < origSize && i < srcSize; i++) {
            if (typedSrc.get(i) == null) {
                set(i, null);
            } else {
                // A null target slot is filled with create(), the code-0 constant, so copy_from
                // has an object to copy into.
                if (get(i) == null) {
                    set(i, RTIRecorderAdminMessageType.create());
                }
                set(i, ((Copyable) get(i)).copy_from(typedSrc.get(i)));
            }
        }


        // Each extra source element gets a create() placeholder that is appended and then replaced
        // by the copy result.
        for (int i = origSize; i < srcSize; i++) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(RTIRecorderAdminMessageType.create());
                set(i, ((Copyable) get(i)).copy_from(typedSrc.get(i)));
            }
        }

        return this;
    }

    private static final long serialVersionUID = -2021595095L;
    transient Sequence _loanedInfoSequence = null;
}
