/*
 * Holds an ordered, growable list of LogMessage elements on top of LoanableSequence, with a typed
 * get and an in-place copy. Null elements are allowed, and copying keeps them as null.
 */
package com.lornevex.dl;

import com.lornevex.dds.infrastructure.Copyable;

/**
 * Sequence of LogMessage. copy_from makes a deep copy and reuses elements already held.
 */
@SuppressWarnings("rawtypes")
public final class LogMessageSeq extends com.lornevex.dds.util.LoanableSequence implements Copyable {

    private static final long serialVersionUID = 1871543766L;

    public LogMessageSeq() {
        super(LogMessage.class);
    }

    public LogMessageSeq(int initialMaximum) {
        super(LogMessage.class, initialMaximum);
    }

    public LogMessageSeq(java.util.Collection<?> elements) {
        super(LogMessage.class, elements);
    }

    public LogMessage get(int index) {
        return (LogMessage)super.get(index);
    }

    @Override
    public Object copy_from(Object src) {

        // src may be any Sequence, but each non-null element must be a LogMessage, because
        // LogMessage.copy_from casts it.
        com.lornevex.dds.util.Sequence typedSrc = (com.lornevex.dds.util.Sequence) src;
        int srcSize = typedSrc.size();
        int origSize = size();

        // Capacity only grows here, so the adds below never go past it.
        if (getMaximum() < srcSize) {
            setMaximum(srcSize);
        }

        // Example: a sequence holding 5 copying a source of 3 drops indexes 3 and 4 here, then
        // copies 0 to 2 into the kept objects; one holding 2 copying a source of 4 copies 0 and 1
        // in place and appends 2 and 3 below.
        if (srcSize < origSize) {
            removeRange(srcSize,origSize);
        }

        for (int i = 0; i < origSize && i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                set(i, null);
            } else {
                if (get(i) == null) {
                    set(i, LogMessage.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(LogMessage.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        return this;
    }

}
