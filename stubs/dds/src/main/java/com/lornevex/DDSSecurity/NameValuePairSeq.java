// Stand-in for the DDS middleware: its builtin data type DDSSecurity::NameValuePair, written in the style of the generated types.
package com.lornevex.DDSSecurity;

import com.lornevex.dds.infrastructure.Copyable;

/**
 * Sequence of NameValuePair. copy_from makes a deep copy and reuses elements already held.
 */
@SuppressWarnings("rawtypes")
public final class NameValuePairSeq extends com.lornevex.dds.util.LoanableSequence implements Copyable {

    private static final long serialVersionUID = 1404851270L;

    public NameValuePairSeq() {
        super(NameValuePair.class);
    }

    public NameValuePairSeq(int initialMaximum) {
        super(NameValuePair.class, initialMaximum);
    }

    public NameValuePairSeq(java.util.Collection<?> elements) {
        super(NameValuePair.class, elements);
    }

    public NameValuePair get(int index) {
        return (NameValuePair)super.get(index);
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
                    set(i, NameValuePair.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(NameValuePair.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        return this;
    }

}
