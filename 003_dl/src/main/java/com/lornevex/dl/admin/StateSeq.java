/*
 * Holds an ordered, growable list of State elements on the library's loanable sequence and copies
 * another sequence into itself element by element. Copying reuses the State objects this sequence
 * already holds and copies into them, creating new ones only for empty or appended slots.
 */
package com.lornevex.dl.admin;

import com.lornevex.dds.infrastructure.Copyable;

/**
 * Sequence of State. copy_from makes a deep copy and reuses elements already held.
 */
@SuppressWarnings("rawtypes")
public final class StateSeq extends com.lornevex.dds.util.LoanableSequence implements Copyable {

    private static final long serialVersionUID = 1112990608L;

    public StateSeq() {
        super(State.class);
    }

    public StateSeq(int initialMaximum) {
        super(State.class, initialMaximum);
    }

    public StateSeq(java.util.Collection<?> elements) {
        super(State.class, elements);
    }

    public State get(int index) {
        return (State)super.get(index);
    }

    @Override
    public Object copy_from(Object src) {

        // Example: holding 4 and copying 2 removes slots 2–3, then refills 0–1; holding 2 and
        // copying 5 refills 0–1 and appends 2–4 as new State objects. A null source slot stays
        // null here.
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
                    set(i, State.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(State.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        return this;
    }

}
