/*
 * Holds an ordered list of OtherSequenceTypes elements and copies another sequence into itself,
 * copying into the element objects it already has instead of replacing them.
 */
package com.lornevex.ndds.nddsgen.test.standalone.StandAlone;

import com.lornevex.dds.infrastructure.Copyable;

/**
 * Sequence of OtherSequenceTypes. copy_from makes a deep copy and reuses elements already held.
 */
@SuppressWarnings("rawtypes")
public final class OtherSequenceTypesSeq extends com.lornevex.dds.util.LoanableSequence implements Copyable {

    private static final long serialVersionUID = 1064858570L;

    public OtherSequenceTypesSeq() {
        super(OtherSequenceTypes.class);
    }

    public OtherSequenceTypesSeq(int initialMaximum) {
        super(OtherSequenceTypes.class, initialMaximum);
    }

    public OtherSequenceTypesSeq(java.util.Collection<?> elements) {
        super(OtherSequenceTypes.class, elements);
    }

    public OtherSequenceTypes get(int index) {
        return (OtherSequenceTypes)super.get(index);
    }

    @Override
    public Object copy_from(Object src) {

        com.lornevex.dds.util.Sequence typedSrc = (com.lornevex.dds.util.Sequence) src;
        int srcSize = typedSrc.size();
        int origSize = size();

        // The maximum is raised before any slot is refilled or appended.
        if (getMaximum() < srcSize) {
            setMaximum(srcSize);
        }

        if (srcSize < origSize) {
            // Dropping the tail first leaves only slots that the first loop can reuse.
            removeRange(srcSize,origSize);
        }

        for (int i = 0; i < origSize && i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                set(i, null);
            } else {
                // An empty destination slot gets a new empty element before the source is copied
                // into it. The value copy_from returns, which for OtherSequenceTypes is the
                // element itself, is stored back.
                if (get(i) == null) {
                    set(i, OtherSequenceTypes.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        // Example: holding 1 and copying 3 reuses slot 0 and appends slots 1–2 as new elements.
        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(OtherSequenceTypes.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        return this;
    }

}
