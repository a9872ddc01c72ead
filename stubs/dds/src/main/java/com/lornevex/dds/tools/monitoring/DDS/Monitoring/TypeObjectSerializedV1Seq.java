// Stand-in for the DDS middleware: its builtin data type DDS::Monitoring::TypeObjectSerializedV1, written in the style of the generated types.
package com.lornevex.dds.tools.monitoring.DDS.Monitoring;

import com.lornevex.dds.infrastructure.Copyable;

/**
 * Sequence of TypeObjectSerializedV1. copy_from makes a deep copy and reuses elements already held.
 */
@SuppressWarnings("rawtypes")
public final class TypeObjectSerializedV1Seq extends com.lornevex.dds.util.LoanableSequence implements Copyable {

    private static final long serialVersionUID = 907268027L;

    public TypeObjectSerializedV1Seq() {
        super(TypeObjectSerializedV1.class);
    }

    public TypeObjectSerializedV1Seq(int initialMaximum) {
        super(TypeObjectSerializedV1.class, initialMaximum);
    }

    public TypeObjectSerializedV1Seq(java.util.Collection<?> elements) {
        super(TypeObjectSerializedV1.class, elements);
    }

    public TypeObjectSerializedV1 get(int index) {
        return (TypeObjectSerializedV1)super.get(index);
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
                    set(i, TypeObjectSerializedV1.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(TypeObjectSerializedV1.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        return this;
    }

}
