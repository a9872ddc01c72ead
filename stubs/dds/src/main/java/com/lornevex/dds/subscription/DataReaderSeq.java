// Stand-in for the DDS middleware API: a sequence of entities.
package com.lornevex.dds.subscription;

public class DataReaderSeq extends com.lornevex.dds.util.LoanableSequence {
    private static final long serialVersionUID = 1L;

    public DataReaderSeq() {
        super(DataReader.class);
    }

    @Override
    public DataReader get(int i) {
        return (DataReader) super.get(i);
    }
}
