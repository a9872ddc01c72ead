/*
 * Holds RTILoggerCategoryAndVerbosity elements in a loanable sequence. The type support's
 * _create_data_internal_seq builds one filled with preallocated samples. copy_from makes this
 * sequence take the source's length and element values.
 */
package com.lornevex.dl.admin;

import com.lornevex.dds.infrastructure.Copyable;

/**
 * Sequence of RTILoggerCategoryAndVerbosity. copy_from makes a deep copy and reuses elements already held.
 */
@SuppressWarnings("rawtypes")
public final class RTILoggerCategoryAndVerbositySeq extends com.lornevex.dds.util.LoanableSequence implements Copyable {

    private static final long serialVersionUID = 1911899487L;

    public RTILoggerCategoryAndVerbositySeq() {
        super(RTILoggerCategoryAndVerbosity.class);
    }

    public RTILoggerCategoryAndVerbositySeq(int initialMaximum) {
        super(RTILoggerCategoryAndVerbosity.class, initialMaximum);
    }

    public RTILoggerCategoryAndVerbositySeq(java.util.Collection<?> elements) {
        super(RTILoggerCategoryAndVerbosity.class, elements);
    }

    public RTILoggerCategoryAndVerbosity get(int index) {
        return (RTILoggerCategoryAndVerbosity)super.get(index);
    }

    @Override
    public Object copy_from(Object src) {

        com.lornevex.dds.util.Sequence typedSrc = (com.lornevex.dds.util.Sequence) src;
        int srcSize = typedSrc.size();
        int origSize = size();

        // Capacity is raised only when the source is longer; it is never lowered here.
        if (getMaximum() < srcSize) {
            setMaximum(srcSize);
        }

        if (srcSize < origSize) {
            removeRange(srcSize,origSize);
        }

        // Overlapping indexes are copied in place. A null slot here first gets a cleared instance
        // from create, and the values are then copied into it.
        for (int i = 0; i < origSize && i < srcSize; ++i) {
            // A null source element makes this slot null too.
            if (typedSrc.get(i) == null) {
                set(i, null);
            } else {
                if (get(i) == null) {
                    set(i, RTILoggerCategoryAndVerbosity.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        // Runs only when the source is longer; with 2 held and 5 in the source, it appends indexes
        // 2, 3 and 4.
        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(RTILoggerCategoryAndVerbosity.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        return this;
    }

}
