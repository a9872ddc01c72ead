// Stand-in for the DDS middleware API: a sequence of entities.
package com.lornevex.dds.publication;

public class PublisherSeq extends com.lornevex.dds.util.LoanableSequence {
    private static final long serialVersionUID = 1L;

    public PublisherSeq() {
        super(Publisher.class);
    }

    @Override
    public Publisher get(int i) {
        return (Publisher) super.get(i);
    }
}
