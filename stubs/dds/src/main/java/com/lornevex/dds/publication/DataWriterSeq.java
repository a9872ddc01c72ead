// Stand-in for the DDS middleware API: a sequence of entities.
package com.lornevex.dds.publication;

public class DataWriterSeq extends com.lornevex.dds.util.LoanableSequence {
    private static final long serialVersionUID = 1L;

    public DataWriterSeq() {
        super(DataWriter.class);
    }

    @Override
    public DataWriter get(int i) {
        return (DataWriter) super.get(i);
    }
}
