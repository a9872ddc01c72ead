/*
 * Stores one int with the Time_t held by BaseStorable; a record is the base's 12 bytes of time
 * followed by 4 bytes of value, 16 in all, and store and restore call super first so the time
 * always comes first.
 */
package com.lornevex.tools.historianservice.storabletypes;

import com.lornevex.dds.infrastructure.Time_t;

import java.nio.ByteBuffer;

public class IntegerStorable extends BaseStorable<Integer, Time_t> {

    private int data;
    
    /**
     * A null value fails on unboxing before the time is copied.
     */
    @Override
    public void setData(Integer data, Time_t metadata) {
        this.data = data;
        this.time.copy_from(metadata);
    }
    
    @Override
    protected long calculateMaximumSerializedDataSize() {
        return 4;
    }
    
    @Override
    public Integer getData() {
        return this.data;
    }
    
    @SuppressWarnings("unchecked")
    @Override
    public void store(ByteBuffer buffer) {
        super.store(buffer);
        buffer.putInt(this.data);
    }
    
    @SuppressWarnings("unchecked")
    @Override
    public void restore(ByteBuffer buffer) {
        super.restore(buffer);
        this.data = buffer.getInt();
    }
    
    @Override
    public String toString() {
        // Puts the value ahead of the base class's time text.
        return "data : " + this.data + " : " + super.toString();
    }
}
