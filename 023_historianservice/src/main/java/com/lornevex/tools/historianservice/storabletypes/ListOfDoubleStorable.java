package com.lornevex.tools.historianservice.storabletypes;

import com.lornevex.dds.infrastructure.Time_t;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * This is simply an example of a storable that has an array of data associated
 * with it, instead of just a single number.
 * 
 * You could store a user defined type, etc in a similar manner.
 *
 */
public class ListOfDoubleStorable extends BaseStorable<List<Double>,Time_t> {

    private List<Double> data;
    
    private final int maxSize;
    public ListOfDoubleStorable(int maxSize) {
        this.maxSize = maxSize;
        this.data = new ArrayList<Double>(maxSize);
    }

    @Override
    public void setData(List<Double> data, Time_t metadata) {
        this.data.clear();
        this.data.addAll(data);
        this.time.copy_from(metadata);
    }
    
    @Override
    protected long calculateMaximumSerializedDataSize() {
        return 4 + (this.maxSize * 8);
    }
    
    @Override
    public List<Double> getData() {
        return this.data;
    }
    
    @SuppressWarnings("unchecked")
    @Override
    public void store(ByteBuffer buffer) {
        super.store(buffer);
        buffer.putInt(data.size());
        for(Double d : this.data) {
            buffer.putDouble(d);
        }
    }
    
    @SuppressWarnings("unchecked")
    @Override
    public void restore(ByteBuffer buffer) {
        super.restore(buffer);
        final int size = buffer.getInt(); 
        this.data.clear();
        for(int i=0; i<size; i++) {
            this.data.add(buffer.getDouble());
        }
    }
}
