// Stand-in for the DDS middleware: its builtin data type DDS::Monitoring::TypeObjectSerializedV2, written in the style of the generated types.
package com.lornevex.dds.tools.monitoring.DDS.Monitoring;

import com.lornevex.dds.infrastructure.Copyable;

/**
 * Sequence of TypeObjectSerializedV2. copy_from makes a deep copy and reuses elements already held.
 */
@SuppressWarnings("rawtypes")
public final class TypeObjectSerializedV2Seq extends com.lornevex.dds.util.LoanableSequence implements Copyable {

    private static final long serialVersionUID = 495039636L;

    public TypeObjectSerializedV2Seq() {
        super(TypeObjectSerializedV2.class);
    }

    public TypeObjectSerializedV2Seq(int initialMaximum) {
        super(TypeObjectSerializedV2.class, initialMaximum);
    }

    public TypeObjectSerializedV2Seq(java.util.Collection<?> elements) {
        super(TypeObjectSerializedV2.class, elements);
    }

    public TypeObjectSerializedV2 get(int index) {
        return (TypeObjectSerializedV2)super.get(index);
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
                    set(i, TypeObjectSerializedV2.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(TypeObjectSerializedV2.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        return this;
    }

}
