/*
 * Typed list of RTIRecorderDatabaseInfo values on LoanableSequence with a deep copy_from. The copy
 * makes this list the same length as the source and reuses element objects already present. It
 * creates new ones through create() where needed and mirrors null source entries as nulls.
 */
package com.lornevex.tools.services.recorder;

import com.lornevex.dds.infrastructure.Copyable;
import com.lornevex.dds.util.LoanableSequence;
import com.lornevex.dds.util.Sequence;

import java.util.Collection;

/**
* Sequence support class for <code>RTIRecorderDatabaseInfo</code> instances.
*/
@SuppressWarnings("unchecked")
public final class RTIRecorderDatabaseInfoSeq extends LoanableSequence implements Copyable {

    private static final long serialVersionUID = -553368331L;

    transient Sequence _loanedInfoSequence = null;

    public RTIRecorderDatabaseInfoSeq() {
        super(RTIRecorderDatabaseInfo.class);
    }

    public RTIRecorderDatabaseInfoSeq(int initialMaximum) {
        super(RTIRecorderDatabaseInfo.class, initialMaximum);
    }

    public RTIRecorderDatabaseInfoSeq(Collection<?> elements) {
        super(RTIRecorderDatabaseInfo.class, (Collection<RTIRecorderDatabaseInfo>)elements);
    }

    public RTIRecorderDatabaseInfo get(int index) {
        return (RTIRecorderDatabaseInfo)super.get(index);
    }

    public Object copy_from(Object src) {
        Sequence typedSrc = (Sequence)src;
        int srcSize = typedSrc.size();
        int origSize = size();
        if (getMaximum() < srcSize) {
            setMaximum(srcSize);
        }
        // Example: 5 elements here and 3 in the source leaves slots 0–2 after removeRange(3, 5); a
        // source of size 0 empties the list.
        if (srcSize < origSize) {
            removeRange(srcSize, origSize);
        }
        for (int i = 0; i < origSize && i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                set(i, null);
            } else {
                // An empty slot is filled with create() first so copy_from has an object to write
                // into; its return value, the same object, is stored back.
                if (get(i) == null) {
                    set(i, RTIRecorderDatabaseInfo.create());
                }
                set(i,((RTIRecorderDatabaseInfo)get(i)).copy_from(typedSrc.get(i)));
            }
        }
        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(RTIRecorderDatabaseInfo.create());
                set(i,((RTIRecorderDatabaseInfo)get(i)).copy_from(typedSrc.get(i)));
            }
        }
        return this;
    }
}
