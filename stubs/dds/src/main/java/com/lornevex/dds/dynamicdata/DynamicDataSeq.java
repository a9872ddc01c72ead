// Stand-in for the DDS middleware API: a sequence of DynamicData samples.
package com.lornevex.dds.dynamicdata;

import com.lornevex.dds.util.LoanableSequence;

public class DynamicDataSeq extends LoanableSequence {
    private static final long serialVersionUID = 1L;

    public DynamicDataSeq() {
        super(DynamicData.class);
    }

    public DynamicDataSeq(int maximum) {
        super(DynamicData.class, maximum);
    }
}
