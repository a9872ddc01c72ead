/*
 * Wraps LoanableSequence as a typed sequence of RTIRecorderDatabaseInfo, with each constructor
 * naming the element class. copy_from mirrors another Sequence into this one, matching both its
 * length and its null entries.
 */
package com.lornevex.tools.recorder.datamodel;

import com.lornevex.dds.infrastructure.Copyable;
import com.lornevex.dds.util.LoanableSequence;
import com.lornevex.dds.util.Sequence;

import java.util.Collection;

public final class RTIRecorderDatabaseInfoSeq extends
LoanableSequence implements
Copyable {
   /**
    * No method here reads this field, and Java serialization skips it because it is transient.
    */
   transient Sequence _loanedInfoSequence = null;

    public RTIRecorderDatabaseInfoSeq() {
        super(RTIRecorderDatabaseInfo.class);
    }

    public RTIRecorderDatabaseInfoSeq(int initialMaximum) {
        super(RTIRecorderDatabaseInfo.class, initialMaximum);

    }

    public RTIRecorderDatabaseInfoSeq(Collection elements) {
        super(RTIRecorderDatabaseInfo.class, elements);

    }

    /**
     * The maximum is raised to the source length before anything is added. A null at some index in
     * the source becomes a null here. A non-null source element that meets a null here gets a
     * fresh, zeroed RTIRecorderDatabaseInfo to copy into.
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
                       RTIRecorderDatabaseInfo.create());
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
                    RTIRecorderDatabaseInfo.create());
                set(i,
                    (((Copyable)get(i)).copy_from(
                        typedSrc.get(i))));
            }
        }
        return this;
    }
}
