/*
 * Keeps one DDS sample as its SampleInfo fields plus the sample's raw bytes, and writes them to a
 * ByteBuffer in a fixed order: reception timestamp as long seconds and int nanoseconds, instance
 * handle, sequence number as int high and long low, publication handle, an int byte count, then
 * the bytes. restore reads that same order back, and peekAtTime reads only the leading timestamp
 * without moving the buffer. setData fills the fields from a received sample and its SampleInfo.
 * The static fillWithReferenceData sets every field to a fixed byte pattern.
 */
package com.lornevex.tools.historianservice.storabletypes;

import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.dds.infrastructure.SequenceNumber_t;
import com.lornevex.dds.infrastructure.Time_t;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.tools.console.utils.InstanceHandleUtils;
import com.lornevex.tools.historianservice.Storable;

import java.nio.ByteBuffer;
import java.util.Arrays;

import org.apache.log4j.Logger;

public class StorableDynamicDataAndSampleInfo implements
        Storable<DynamicData,SampleInfo> {

    private static final Logger logger = Logger
            .getLogger(StorableDynamicDataAndSampleInfo.class);
    private static final int SIZE_OF_INT = 4;
    private static final int SIZE_OF_LONG = 8;
    
    public static final int DATA_LENGTH_SIZE = SIZE_OF_INT;
    /**
     * Written as int high then long low, so 12 bytes, the same as the timestamp's long plus int.
     */
    public static final int SEQUENCE_NUMBER_SIZE = SIZE_OF_INT + SIZE_OF_LONG;
    public static final int RECEPTION_TIMESTAMP_SIZE = SIZE_OF_LONG + SIZE_OF_INT;  
    public static final int INSTANCE_HANDLE_SIZE = 16;  
    public static final int PUBLICATION_HANDLE_SIZE = 16;  
    
    public Time_t receptionTimestamp = new Time_t(0,0);
    public InstanceHandle_t instanceHandle = InstanceHandleUtils.create();
    public SequenceNumber_t receptionSequenceNumber = new SequenceNumber_t(0,0);
    public InstanceHandle_t publicationHandle = InstanceHandleUtils.create();
    
    /**
     * Computed once in the constructor from the initial dataLength; restore does not recompute it.
     */
    private final long maxSerializedSize;
    
    /**
     * Starts as the constructor value and is replaced by the length read in restore.
     */
    private int dataLength;
    public byte[] data;
    
    /**
     * dataLength must be set before the maximum is computed, since the maximum adds it: 100 gives
     * 12 + 16 + 12 + 16 + 4 + 100 = 160.
     */
    public StorableDynamicDataAndSampleInfo(int dataLength) {
        this.dataLength = dataLength;
        this.data = new byte[dataLength];
        this.maxSerializedSize = calculateMaximumSerializedSize();
    }
    
    @Override
    public DynamicData getData() {
        logger.error("NOT IMPLEMENTED YET");
        return null;
    }

    /**
     * Copies each SampleInfo field into the holders this object already owns, then fills the
     * existing data array from the sample.
     */
    @Override
    public void setData(DynamicData data, SampleInfo sampleInfo) {
        this.instanceHandle.copy_from(sampleInfo.instance_handle);
        this.receptionTimestamp.copy_from(sampleInfo.reception_timestamp);
        this.receptionSequenceNumber.copy_from(sampleInfo.reception_sequence_number);
        this.publicationHandle.copy_from(sampleInfo.publication_handle);
        data.get_byte_array(this.data, null, 1);
    }

    @Override
    public Time_t getTime() {
        // Returns the field itself, so changes made by the caller alter this object's timestamp.
        return this.receptionTimestamp;
    }
    
    private long calculateMaximumSerializedSize() {
        return 
              //the sample info header data
              RECEPTION_TIMESTAMP_SIZE + 
              INSTANCE_HANDLE_SIZE +
              SEQUENCE_NUMBER_SIZE + 
              PUBLICATION_HANDLE_SIZE +
              DATA_LENGTH_SIZE +
              
              //the actual byte buffer data
              this.dataLength;
    }

    @Override
    public long getMaximumSerializedSize() {
        return this.maxSerializedSize;
    }

    /**
     * The reception timestamp is the first 12 bytes of a record; reset puts the position back,
     * replacing any mark the caller had set.
     */
    @Override
    public void peekAtTime(ByteBuffer buffer, Time_t t) {
        buffer.mark();
        t.sec = buffer.getLong();
        t.nanosec = buffer.getInt();
        buffer.reset();        
    }
    
    @Override
    public void restore(ByteBuffer buffer) {
        this.receptionTimestamp.sec = buffer.getLong();
        this.receptionTimestamp.nanosec = buffer.getInt();
        buffer.get(this.instanceHandle.get_valuesI());
        this.receptionSequenceNumber.high = buffer.getInt();
        this.receptionSequenceNumber.low = buffer.getLong();
        buffer.get(this.publicationHandle.get_valuesI());
        
        // The length is checked against the whole-record maximum fixed at construction; a negative
        // length passes the check and makes the allocation below throw NegativeArraySizeException.
        this.dataLength = buffer.getInt();
        if (this.dataLength > maxSerializedSize) {
            throw new IllegalArgumentException("The data length read from the file : " 
                    + this.dataLength + " : is larger than the max serialized size of : " 
                    + maxSerializedSize);
        }
        
        // The array is reused when the length is unchanged, so repeated restores of same-sized
        // records allocate nothing.
        if (this.data == null || this.data.length != this.dataLength) {
            this.data = new byte[this.dataLength];
        }
        
       buffer.get(this.data);
    }
    
    @Override
    public void store(ByteBuffer buffer) {
        buffer.putLong(this.receptionTimestamp.sec);
        buffer.putInt(this.receptionTimestamp.nanosec);

        buffer.put(this.instanceHandle.get_valuesI());

        buffer.putInt(this.receptionSequenceNumber.high);
        buffer.putLong(this.receptionSequenceNumber.low);

        buffer.put(this.publicationHandle.get_valuesI());

        // The count written is the array's own length, so it matches the bytes that follow even
        // after restore has resized the array.
        buffer.putInt(this.data.length);

        buffer.put(this.data);
    }
    
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        
        if (other == null) {
            return false;
        }
        
        if (!other.getClass().equals(this.getClass())) {
            return false;
        }
        
        StorableDynamicDataAndSampleInfo otherData = 
                (StorableDynamicDataAndSampleInfo)other;
        
        // The array is compared by content, and every part that hashCode uses is compared here.
        if (this.dataLength != otherData.dataLength ||
                !this.receptionTimestamp.equals(otherData.receptionTimestamp) ||
                !this.receptionSequenceNumber.equals(otherData.receptionSequenceNumber) ||
                !this.instanceHandle.equals(otherData.instanceHandle) ||
                !this.publicationHandle.equals(otherData.publicationHandle) ||
                !Arrays.equals(this.data, otherData.data)) {
            return false;
        }
        
        return true;
    }
    
    @Override
    public int hashCode() {
        // Sums the hashes of the same parts that equals compares, so equal objects hash alike;
        // overflow simply wraps.
        return this.dataLength + this.instanceHandle.hashCode() +
                this.publicationHandle.hashCode() + 
                this.receptionSequenceNumber.hashCode() + 
                this.receptionTimestamp.hashCode() +
                Arrays.hashCode(this.data);
    }
    
    /**
     * Gives each field its own repeated byte, from 0x02 for the timestamp seconds through 0x08 for
     * every payload byte, in write order; the data array keeps its current length.
     */
    public static void fillWithReferenceData(StorableDynamicDataAndSampleInfo d) {
        d.receptionTimestamp.sec = 0x02020202;
        d.receptionTimestamp.nanosec = 0x03030303;
        
        byte[] instanceHandleBytes = d.instanceHandle.get_valuesI(); 
        for(int i=0; i<instanceHandleBytes.length; i++) {
            instanceHandleBytes[i] = 0x04;
        }
        
        d.receptionSequenceNumber.high = 0x05050505;
        d.receptionSequenceNumber.low = 0x0606060606060606l;
        
        byte[] publicationHandleBytes = d.publicationHandle.get_valuesI(); 
        for(int i=0; i<publicationHandleBytes.length; i++) {
            publicationHandleBytes[i] = 0x07;
        }
        
        for (int i=0; i<d.data.length; i++) {
            d.data[i] = 0x08;
        }
    }

}
