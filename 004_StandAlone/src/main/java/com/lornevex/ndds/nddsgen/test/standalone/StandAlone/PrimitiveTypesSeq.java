/*
 * Typed sequence of PrimitiveTypes; copy_from turns it into a deep copy of any Sequence, copying
 * into elements already held and creating new ones only where needed.
 */
package com.lornevex.ndds.nddsgen.test.standalone.StandAlone;

import com.lornevex.dds.infrastructure.Copyable;

/**
 * Sequence of PrimitiveTypes. copy_from makes a deep copy and reuses elements already held.
 */
@SuppressWarnings("rawtypes")
public final class PrimitiveTypesSeq extends com.lornevex.dds.util.LoanableSequence implements Copyable {

    private static final long serialVersionUID = 774781474L;

    public PrimitiveTypesSeq() {
        super(PrimitiveTypes.class);
    }

    public PrimitiveTypesSeq(int initialMaximum) {
        super(PrimitiveTypes.class, initialMaximum);
    }

    public PrimitiveTypesSeq(java.util.Collection<?> elements) {
        super(PrimitiveTypes.class, elements);
    }

    public PrimitiveTypes get(int index) {
        return (PrimitiveTypes)super.get(index);
    }

    @Override
    public Object copy_from(Object src) {

        com.lornevex.dds.util.Sequence typedSrc = (com.lornevex.dds.util.Sequence) src;
        int srcSize = typedSrc.size();
        int origSize = size();

        // Capacity grows first so the appends below fit.
        if (getMaximum() < srcSize) {
            setMaximum(srcSize);
        }

        // Surplus entries go: with 5 held and 2 in src, indexes 2 to 4 are removed.
        if (srcSize < origSize) {
            removeRange(srcSize,origSize);
        }

        // Shared indexes copy in place; a null source entry nulls the target, and a null target
        // gets a fresh element first.
        for (int i = 0; i < origSize && i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                set(i, null);
            } else {
                if (get(i) == null) {
                    set(i, PrimitiveTypes.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        // With 3 held and 5 in src, indexes 3 and 4 are appended.
        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(PrimitiveTypes.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        return this;
    }

}
