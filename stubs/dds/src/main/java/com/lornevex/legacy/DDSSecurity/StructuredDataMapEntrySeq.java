// Stand-in for the DDS middleware: its builtin data type DDSSecurity::StructuredDataMapEntry, written in the style of the generated types.
package com.lornevex.legacy.DDSSecurity;

import com.lornevex.dds.infrastructure.Copyable;

/**
 * Sequence of StructuredDataMapEntry. copy_from makes a deep copy and reuses elements already held.
 */
@SuppressWarnings("rawtypes")
public final class StructuredDataMapEntrySeq extends com.lornevex.dds.util.LoanableSequence implements Copyable {

    private static final long serialVersionUID = 1865582597L;

    public StructuredDataMapEntrySeq() {
        super(StructuredDataMapEntry.class);
    }

    public StructuredDataMapEntrySeq(int initialMaximum) {
        super(StructuredDataMapEntry.class, initialMaximum);
    }

    public StructuredDataMapEntrySeq(java.util.Collection<?> elements) {
        super(StructuredDataMapEntry.class, elements);
    }

    public StructuredDataMapEntry get(int index) {
        return (StructuredDataMapEntry)super.get(index);
    }

    @Override
    public Object copy_from(Object src) {

        com.lornevex.dds.util.Sequence typedSrc = (com.lornevex.dds.util.Sequence) src;
        int srcSize = typedSrc.size();
        int origSize = size();

        if (getMaximum() < srcSize) {
            setMaximum(srcSize);
        }

        if (srcSize < origSize) {
            removeRange(srcSize,origSize);
        }

        for (int i = 0; i < origSize && i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                set(i, null);
            } else {
                if (get(i) == null) {
                    set(i, StructuredDataMapEntry.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(StructuredDataMapEntry.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        return this;
    }

}
