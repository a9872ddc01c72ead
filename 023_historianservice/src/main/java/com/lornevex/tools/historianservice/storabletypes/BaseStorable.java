package com.lornevex.tools.historianservice.storabletypes;

import com.lornevex.dds.infrastructure.Time_t;
import com.lornevex.tools.historianservice.Storable;

import java.nio.ByteBuffer;
import java.util.Objects;

/**
 * 
 * This is a basic implementation of a storable item, that handles data stored by
 * the following information :
 *  
 * time as a long of seconds followed by an int of nanoseconds
 * 
 * data (must be calculated by implementing classes)
 * 
 * 
 * @param <DATA> - the type of the data to be stored (boolean, character, int, etc)
 */
public abstract class BaseStorable<DATA, METADATA> implements
        Storable<DATA, METADATA> {
    public static final int TIME_SERIALIZED_SIZE = 12;
    
    public Time_t time = new Time_t(-1,-1);
    
    protected abstract long calculateMaximumSerializedDataSize();
    
    @Override
    public Time_t getTime() {
        return this.time;
    }
    
    @Override
    public long getMaximumSerializedSize() {
        return BaseStorable.TIME_SERIALIZED_SIZE + 
                this.calculateMaximumSerializedDataSize();
    }
    
    @Override
    public void peekAtTime(ByteBuffer buffer, Time_t t) {
        buffer.mark();
        t.sec = buffer.getLong();
        t.nanosec = buffer.getInt();
        buffer.reset();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void restore(ByteBuffer buffer) {
        this.time.sec = buffer.getLong();
        this.time.nanosec = buffer.getInt();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void store(ByteBuffer buffer) {
        buffer.putLong(this.time.sec);
        buffer.putInt(this.time.nanosec);
    }
    
    @SuppressWarnings("unchecked")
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
        
        BaseStorable<DATA, METADATA> otherStorable = 
                (BaseStorable<DATA, METADATA>) other;
        if (!this.time.equals(
                otherStorable.time) ||
                this.getMaximumSerializedSize() != 
                otherStorable.getMaximumSerializedSize() ||
                !Objects.equals(this.getData(), otherStorable.getData())) {
                return false;
        }
        
        return true;
    }
    
    @Override
    public int hashCode() {
        return this.time.hashCode() + (int)this.getMaximumSerializedSize();
    }
    
    @Override
    public String toString() {
        return this.time.toString();
    }
}
