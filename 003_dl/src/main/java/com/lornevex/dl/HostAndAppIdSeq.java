/*
 * Wraps the sequence base class with HostAndAppId as the element class and adds a typed get and a
 * copy_from that reshapes this sequence to the source's length.
 */
package com.lornevex.dl;

import com.lornevex.dds.infrastructure.Copyable;

/**
 * Sequence of HostAndAppId. copy_from makes a deep copy and reuses elements already held.
 */
@SuppressWarnings("rawtypes")
public final class HostAndAppIdSeq extends com.lornevex.dds.util.LoanableSequence implements Copyable {

    private static final long serialVersionUID = 734513699L;

    public HostAndAppIdSeq() {
        super(HostAndAppId.class);
    }

    public HostAndAppIdSeq(int initialMaximum) {
        super(HostAndAppId.class, initialMaximum);
    }

    public HostAndAppIdSeq(java.util.Collection<?> elements) {
        super(HostAndAppId.class, elements);
    }

    public HostAndAppId get(int index) {
        return (HostAndAppId)super.get(index);
    }

    @Override
    public Object copy_from(Object src) {

        com.lornevex.dds.util.Sequence typedSrc = (com.lornevex.dds.util.Sequence) src;
        int srcSize = typedSrc.size();
        int origSize = size();

        // Capacity grows first, so the appends below stay within the maximum.
        if (getMaximum() < srcSize) {
            setMaximum(srcSize);
        }

        // Drops extra trailing elements: copying 1 element into a sequence of 3 removes indices 1
        // and 2.
        if (srcSize < origSize) {
            removeRange(srcSize,origSize);
        }

        // At shared indices the existing element is copied into in place. A null source entry
        // nulls the slot, and a null target slot gets a fresh element first.
        for (int i = 0; i < origSize && i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                set(i, null);
            } else {
                if (get(i) == null) {
                    set(i, HostAndAppId.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        // Indices past the old length are appended, so copying 3 into a sequence of 1 appends
        // indices 1 and 2. Source elements must be HostAndAppId, or copy_from fails its cast.
        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(HostAndAppId.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        return this;
    }

}
