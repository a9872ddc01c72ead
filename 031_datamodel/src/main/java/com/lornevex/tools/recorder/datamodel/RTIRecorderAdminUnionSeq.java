/*
 * Holds a growable sequence of RTIRecorderAdminUnion elements on top of LoanableSequence, with
 * each constructor passing that element class along. Its one piece of logic, copy_from, turns this
 * sequence into an element-by-element copy of another Sequence. It reuses elements already present
 * and creates new ones with RTIRecorderAdminUnion.create only where needed.
 */
package com.lornevex.tools.recorder.datamodel;

import com.lornevex.dds.infrastructure.Copyable;
import com.lornevex.dds.util.LoanableSequence;
import com.lornevex.dds.util.Sequence;

import java.util.Collection;

public final class RTIRecorderAdminUnionSeq extends
LoanableSequence implements
Copyable {
   /**
    * No method here reads this field, and because it is transient, Java serialization skips it.
    */
   transient Sequence _loanedInfoSequence = null;

    public RTIRecorderAdminUnionSeq() {
        super(RTIRecorderAdminUnion.class);
    }

    public RTIRecorderAdminUnionSeq(int initialMaximum) {
        super(RTIRecorderAdminUnion.class, initialMaximum);

    }

    public RTIRecorderAdminUnionSeq(Collection elements) {
        super(RTIRecorderAdminUnion.class, elements);

    }

    /**
     * Resizes to the source length and copies index by index. For a destination of 3 and a source
     * of 5, indices 0 to 2 reuse the existing elements and indices 3 to 4 are appended. Null
     * entries in the source become null entries here.
     */
    public Object copy_from(Object src) {
        Sequence typedSrc = (Sequence) src;
        int srcSize = typedSrc.size();
        int origSize = size();
        if (getMaximum() < srcSize) {
            setMaximum(srcSize);
        }
        if (srcSize < origSize) {
            removeRange(srcSize, origSize);
        }
        for (int i = 0; i < origSize && i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                set(i, null);
            } else {
                if (get(i) == null) {
                    set(i,
                       RTIRecorderAdminUnion.create());
                }
                set(i,
                   (((Copyable)get(i)).copy_from(
                      typedSrc.get(i))));
            }
        }
        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(
                    RTIRecorderAdminUnion.create());
                set(i,
                    (((Copyable)get(i)).copy_from(
                        typedSrc.get(i))));
            }
        }
        return this;
    }
}
