package com.lornevex.tools.historianservice;

import com.lornevex.dds.infrastructure.Time_t;

import java.nio.ByteBuffer;

/**
 * Each instance writes one item into a fixed slot of getMaximumSerializedSize bytes.
 */
public interface Storable<TYPE,METADATA> {

    /**
     * Must <strong>NOT</strong> throw any checked exceptions.  
     * (Restore method must also throw no checked exceptions.)
     */
    void store(ByteBuffer buffer);

    /**
     * Must <strong>NOT</strong> throw any checked exceptions.  
     * (Store method must also throw no checked exceptions.)
     */
    void restore(ByteBuffer buffer);

    /**
     * This method only needs to work for one of the
     * items that is stored by this Restorable. 
     * 
     * Must <strong>NOT</strong> throw any checked exceptions.  
     */
    void peekAtTime(ByteBuffer buffer, Time_t timeToSetToExtractedTime);

    /**
     * Must not exceed Integer.MAX_VALUE, or CircularFileBufferHistorianImpl rejects it.
     */
    long getMaximumSerializedSize();

    TYPE getData();

    void setData(TYPE data, METADATA metadata);
    /**
     * Items whose time is invalid are skipped when history is read.
     */
    Time_t getTime();
}
