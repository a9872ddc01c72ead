// Stand-in for the DDS middleware API: a sequence of entities.
package com.lornevex.dds.subscription;

public class SubscriberSeq extends com.lornevex.dds.util.LoanableSequence {
    private static final long serialVersionUID = 1L;

    public SubscriberSeq() {
        super(Subscriber.class);
    }

    @Override
    public Subscriber get(int i) {
        return (Subscriber) super.get(i);
    }
}
