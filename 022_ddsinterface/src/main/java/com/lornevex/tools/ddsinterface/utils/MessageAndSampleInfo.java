/*
 * Pairs a received message with the source timestamp and publication sequence number copied from
 * its DDS SampleInfo, and serializes all three through Externalizable. The constructor allocates
 * the timestamp and sequence number objects, and readExternal fills those same objects in place.
 * Deserialization therefore relies on the no-argument constructor having run first. writeExternal
 * and readExternal must keep the same field order: message, sequence number, timestamp.
 */
package com.lornevex.tools.ddsinterface.utils;

import com.lornevex.dds.infrastructure.SequenceNumber_t;
import com.lornevex.dds.infrastructure.Time_t;
import com.lornevex.dds.subscription.SampleInfo;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import org.apache.log4j.Logger;

/**
 * A message together with its source timestamp and publication sequence number.
 */
public class MessageAndSampleInfo<M> implements Externalizable
{
    private static final Logger logger =Logger.getLogger(MessageAndSampleInfo.class);
    
    // public fields
    public M message;
    public Time_t source_timestamp;
    public SequenceNumber_t publication_sequence_number;
    
    /**
     * Public no-argument constructor that Externalizable requires; it leaves message null, the
     * timestamp at -1 and -1, and the sequence number unknown.
     */
    public MessageAndSampleInfo()
    {
        this(null, null);
    }
    
    public MessageAndSampleInfo(M message, SampleInfo sampleInfo)
    {
        this.message                    = message;
        // New objects are created and values copied in, so later reuse of the SampleInfo by the
        // caller does not change this record.
        this.source_timestamp           = new Time_t(-1, -1);
        this.publication_sequence_number= new SequenceNumber_t();
        
        if (sampleInfo != null)
        {
            this.source_timestamp.sec = sampleInfo.source_timestamp.sec;
            this.source_timestamp.nanosec = sampleInfo.source_timestamp.nanosec;
            
            this.publication_sequence_number.copy_from(sampleInfo.publication_sequence_number);
        }
        else
        {
            // Without a SampleInfo, the sequence number is set to SEQUENCE_NUMBER_UNKNOWN and the
            // timestamp stays at -1 seconds, -1 nanoseconds.
            this.publication_sequence_number.copy_from(SequenceNumber_t.SEQUENCE_NUMBER_UNKNOWN);
        }
    }
    
    @SuppressWarnings("unchecked")
    public void readExternal(ObjectInput in)
        throws IOException, ClassNotFoundException
    {
        // The cast is unchecked, so a message of another type fails only where it is later used as
        // M.
        this.message = (M)in.readObject();
        ExternalizableUtils.readSequenceNumber_tExternal(in, this.publication_sequence_number);
        ExternalizableUtils.readTime_tExternal(in, this.source_timestamp);
    }
    
    public void writeExternal(ObjectOutput out)
        throws IOException
    {
        out.writeObject(message);
        ExternalizableUtils.writeSequenceNumber_tExternal(out, this.publication_sequence_number);
        ExternalizableUtils.writeTime_tExternal(out, this.source_timestamp);
    }
    
    @Override
    public String toString()
    {
        StringBuilder buffer = new StringBuilder();
        // The sequence number is not included in the text.
        buffer.append(message).append("\n");
        buffer.append(source_timestamp).append("\n");
        return buffer.toString();
    }
}
