/*
 * Carries one statistics period's discovery figures: remote participant, writer and reader counts
 * with their change values, plus the publication and subscription matched statuses. It serializes
 * itself through Externalizable, writing the period and the six counts as ints and the two
 * statuses as objects, and reads them back in that same order.
 */
package com.lornevex.tools.ddsinterface.datamodels;

import CyneVo.Duration_t;
import CyneVo.PublicationMatchedStatus;
import CyneVo.SubscriptionMatchedStatus;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * DiscoveryMetrics holds discovery counts and matched statuses for a statistics period.
 */
public class DiscoveryMetrics implements Externalizable
{
    /**
     * Created up front so readExternal can set sec and nanosec directly on it, and so a caller
     * that fills only the period and one status still leaves no object field null.
     */
    public Duration_t period = (Duration_t) Duration_t.create();
    public int remoteParticipantCount;
    public int remoteParticipantCount_change;
    public int remoteWriterCount;
    public int remoteWriterCount_change;
    public int remoteReaderCount;
    public int remoteReaderCount_change;
    public PublicationMatchedStatus publicationMatchedStatus = (PublicationMatchedStatus) PublicationMatchedStatus.create();
    public SubscriptionMatchedStatus subscriptionMatchedStatus = (SubscriptionMatchedStatus) SubscriptionMatchedStatus.create();

    
    public DiscoveryMetrics()
    {
        
    }

    /**
     * Overwrites the preconstructed period in place and replaces both status objects with the
     * deserialized ones; a stream not written by writeExternal misaligns every later field.
     */
    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
    {
        this.period.sec = in.readInt();
        this.period.nanosec = in.readInt();
        this.remoteParticipantCount = in.readInt();
        this.remoteParticipantCount_change = in.readInt();
        this.remoteWriterCount = in.readInt();
        this.remoteWriterCount_change = in.readInt();
        this.remoteReaderCount = in.readInt();
        this.remoteReaderCount_change = in.readInt();
        this.publicationMatchedStatus = (PublicationMatchedStatus) in.readObject();
        this.subscriptionMatchedStatus = (SubscriptionMatchedStatus) in.readObject();
    }

    /**
     * Period seconds go before nanoseconds, and each base count is written just before its change
     * value.
     */
    @Override
    public void writeExternal(ObjectOutput out) throws IOException
    {
        out.writeInt(this.period.sec);
        out.writeInt(this.period.nanosec);
        out.writeInt(this.remoteParticipantCount);
        out.writeInt(this.remoteParticipantCount_change);
        out.writeInt(this.remoteWriterCount);
        out.writeInt(this.remoteWriterCount_change);
        out.writeInt(this.remoteReaderCount);
        out.writeInt(this.remoteReaderCount_change);
        out.writeObject(this.publicationMatchedStatus);
        out.writeObject(this.subscriptionMatchedStatus);
    }
}
