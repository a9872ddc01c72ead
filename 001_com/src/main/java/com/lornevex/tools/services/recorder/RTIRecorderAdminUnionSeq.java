/*
 * Holds an ordered, growable list of RTIRecorderAdminUnion values on top of LoanableSequence, with
 * a typed get and a deep, element-by-element copy_from. copy_from first makes this list the same
 * length as the source. It then refills the slots it already had in place and appends the rest, so
 * element objects already held are reused rather than replaced.
 */
package com.lornevex.tools.services.recorder;

import com.lornevex.dds.infrastructure.Copyable;
import com.lornevex.dds.util.LoanableSequence;
import com.lornevex.dds.util.Sequence;

import java.util.Collection;

/**
* Sequence support class for <code>RTIRecorderAdminUnion</code> instances.
*/
@SuppressWarnings("unchecked")
public final class RTIRecorderAdminUnionSeq extends LoanableSequence implements Copyable {

    private static final long serialVersionUID = -1899414176L;

    transient Sequence _loanedInfoSequence = null;

    public RTIRecorderAdminUnionSeq() {
        super(RTIRecorderAdminUnion.class);
    }

    public RTIRecorderAdminUnionSeq(int initialMaximum) {
        super(RTIRecorderAdminUnion.class, initialMaximum);
    }

    public RTIRecorderAdminUnionSeq(Collection<?> elements) {
        super(RTIRecorderAdminUnion.class, (Collection<RTIRecorderAdminUnion>)elements);
    }

    public RTIRecorderAdminUnion get(int index) {
        return (RTIRecorderAdminUnion)super.get(index);
    }

    public Object copy_from(Object src) {
        Sequence typedSrc = (Sequence)src;
        int srcSize = typedSrc.size();
        int origSize = size();
        if (getMaximum() < srcSize) {
            setMaximum(srcSize);
        }
        // Example: this list holds 4 elements and the source 2, so removeRange(2, 4) drops the
        // tail and only slots 0 and 1 are refilled; a source of size 0 leaves this list empty.
        if (srcSize < origSize) {
            removeRange(srcSize, origSize);
        }
        for (int i = 0; i < origSize && i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                set(i, null);
            } else {
                if (get(i) == null) {
                    set(i, RTIRecorderAdminUnion.create());
                }
                set(i,((RTIRecorderAdminUnion)get(i)).copy_from(typedSrc.get(i)));
            }
        }
        // Slots past the old size are appended: a new instance from create() for each non-null
        // source element, and null otherwise.
        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(RTIRecorderAdminUnion.create());
                set(i,((RTIRecorderAdminUnion)get(i)).copy_from(typedSrc.get(i)));
            }
        }
        return this;
    }
}
