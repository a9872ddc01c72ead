// Stand-in for the DDS middleware: its builtin data type DDSSecurity::BuiltinLoggingTypeV2, written in the style of the generated types.
package com.lornevex.DDSSecurity;

import com.lornevex.dds.infrastructure.Copyable;

/**
 * Sequence of BuiltinLoggingTypeV2. copy_from makes a deep copy and reuses elements already held.
 */
@SuppressWarnings("rawtypes")
public final class BuiltinLoggingTypeV2Seq extends com.lornevex.dds.util.LoanableSequence implements Copyable {

    private static final long serialVersionUID = 1155568664L;

    public BuiltinLoggingTypeV2Seq() {
        super(BuiltinLoggingTypeV2.class);
    }

    public BuiltinLoggingTypeV2Seq(int initialMaximum) {
        super(BuiltinLoggingTypeV2.class, initialMaximum);
    }

    public BuiltinLoggingTypeV2Seq(java.util.Collection<?> elements) {
        super(BuiltinLoggingTypeV2.class, elements);
    }

    public BuiltinLoggingTypeV2 get(int index) {
        return (BuiltinLoggingTypeV2)super.get(index);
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
                    set(i, BuiltinLoggingTypeV2.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(BuiltinLoggingTypeV2.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        return this;
    }

}
