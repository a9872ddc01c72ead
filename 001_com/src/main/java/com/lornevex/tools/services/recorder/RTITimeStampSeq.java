/*
 * Holds RTITimeStamp elements in a loanable sequence and deep-copies another sequence into it.
 * copy_from resizes this sequence to the source length and reuses existing element objects in the
 * overlapping range. It fills extra slots with new objects from RTITimeStamp.create(), and nulls
 * in the source stay null here.
 */
package com.lornevex.tools.services.recorder;

import com.lornevex.dds.infrastructure.Copyable;

@SuppressWarnings("rawtypes")
public final class RTITimeStampSeq extends com.lornevex.dds.util.LoanableSequence implements Copyable {


    private static final long serialVersionUID = -341713960L;

    public RTITimeStampSeq() {

        super(RTITimeStamp.class);
    }

    public RTITimeStampSeq(int initialMaximum) {
        super(RTITimeStamp.class, initialMaximum);
    }

    public RTITimeStampSeq(java.util.Collection<?> elements) {
        super(RTITimeStamp.class, elements);
    }

    public RTITimeStamp get(int index) {
        return (RTITimeStamp)super.get(index);
    }

    /**
     * Marked transient, so Java serialization does not write it.
     */
    transient com.lornevex.dds.util.Sequence _loanedInfoSequence = null;

   @Override   
   public Object copy_from(Object src) {    

        com.lornevex.dds.util.Sequence typedSrc = (com.lornevex.dds.util.Sequence) src;
        int srcSize = typedSrc.size();
        int origSize = size();

        // The maximum is raised before appending so that up to srcSize elements fit.
        if (getMaximum() < srcSize) {
            setMaximum(srcSize);
        }

        // A shorter source trims this sequence. For example, sizes 4 and 1 remove indices 1
        // through 3.
        if (srcSize < origSize) {
            removeRange(srcSize,origSize);
        }

        for (int i = 0; i < origSize && i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                set(i, null);
            } else {
                // A null slot receives a fresh element before copying, because copy_from needs a
                // non-null target.
                if (get(i) == null) {
                    set(i, RTITimeStamp.create());
                }                
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        // Appends the remaining source elements. For example, origSize 0 and srcSize 2 adds
        // indices 0 and 1.
        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(RTITimeStamp.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        return this;
    }

}
