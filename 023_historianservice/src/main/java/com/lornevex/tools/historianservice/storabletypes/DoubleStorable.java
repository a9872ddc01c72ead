/*
 * Stores one double with the Time_t held by BaseStorable; a record is the base's 12 bytes of time
 * followed by 8 bytes of value, and store and restore call super first to keep that order.
 */
package com.lornevex.tools.historianservice.storabletypes;

import com.lornevex.dds.infrastructure.Time_t;

import java.nio.ByteBuffer;

public class DoubleStorable extends BaseStorable<Double, Time_t> {

    private double data;
    
    /**
     * Unboxing a null value throws NullPointerException before the time is copied.
     */
    @Override
    public void setData(Double data, Time_t metadata) {
        this.data = data;
        this.time.copy_from(metadata);
    }
    
    @Override
    protected long calculateMaximumSerializedDataSize() {
        return 8;
    }
    
    @Override
    public Double getData() {
        return this.data;
    }
    
    @SuppressWarnings("unchecked")
    @Override
    public void store(ByteBuffer buffer) {
        super.store(buffer);
        buffer.putDouble(this.data);
    }
    
    @SuppressWarnings("unchecked")
    @Override
    public void restore(ByteBuffer buffer) {
        super.restore(buffer);
        this.data = buffer.getDouble();
    }
}
