// Stand-in for the DDS middleware: its builtin data type DDS::Monitoring::ChannelSettings_t, written in the style of the generated types.
package com.lornevex.dds.tools.monitoring.DDS.Monitoring;

import com.lornevex.dds.infrastructure.Copyable;

/**
 * Sequence of ChannelSettings_t. copy_from makes a deep copy and reuses elements already held.
 */
@SuppressWarnings("rawtypes")
public final class ChannelSettings_tSeq extends com.lornevex.dds.util.LoanableSequence implements Copyable {

    private static final long serialVersionUID = 163022572L;

    public ChannelSettings_tSeq() {
        super(ChannelSettings_t.class);
    }

    public ChannelSettings_tSeq(int initialMaximum) {
        super(ChannelSettings_t.class, initialMaximum);
    }

    public ChannelSettings_tSeq(java.util.Collection<?> elements) {
        super(ChannelSettings_t.class, elements);
    }

    public ChannelSettings_t get(int index) {
        return (ChannelSettings_t)super.get(index);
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
                    set(i, ChannelSettings_t.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(ChannelSettings_t.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        return this;
    }

}
