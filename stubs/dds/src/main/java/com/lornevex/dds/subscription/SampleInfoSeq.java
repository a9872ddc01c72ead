// Stand-in for the DDS middleware API (subscription side); written from the callers, not the real library.
package com.lornevex.dds.subscription;

/** Sequence of SampleInfo; filled by read/take and emptied by return_loan. */
public class SampleInfoSeq extends com.lornevex.dds.util.LoanableSequence {
    private static final long serialVersionUID = 1L;

    public SampleInfoSeq() {
        super(SampleInfo.class);
    }

    public SampleInfoSeq(int max) {
        super(SampleInfo.class, max);
    }

    @Override
    public SampleInfo get(int i) {
        return (SampleInfo) super.get(i);
    }
}
