/*
 * Holds one double value together with a double count of microseconds that serves as its
 * timestamp, and serializes them as 16 bytes, microseconds first and then the value. peekAtTime
 * and getTime turn the microseconds into a Time_t through TimeUtils, so the time is never kept as
 * a Time_t. Both fields start as NaN until setData or restore fills them.
 */
package com.lornevex.tools.historianservice.storabletypes;

import com.lornevex.dds.infrastructure.Time_t;
import com.lornevex.tools.console.utils.TimeUtils;
import com.lornevex.tools.historianservice.Storable;

import java.nio.ByteBuffer;

/**
 * Here the time the data is related to is not a {@link Time_t} object, but
 * a simple double that represents microseconds in time. This double is also
 * part of the data being stored.
 */
public class DoubleAndMicrosecondsStorable implements Storable<Double,Double> {

    private double microseconds = Double.NaN;
    private double data = Double.NaN;
    
    public DoubleAndMicrosecondsStorable() {
        
    }
    
    /**
     * Both arguments are unboxed, so a null value or null metadata throws NullPointerException.
     */
    @Override
    public void setData(Double data, Double metadata) {
        this.data = data;
        this.microseconds = metadata;
    }
    
    @Override
    public Double getData() {
        return this.data;
    }
    
    public double getMicroseonds() {
        return this.microseconds;
    }
    
    @Override
    public Time_t getTime() {
        // The Time_t is converted from the stored double on each call.
        return TimeUtils.fromMicroseconds(this.microseconds);
    }
    
    @Override
    public long getMaximumSerializedSize() {
        // Two 8-byte doubles, microseconds then value, so every record is exactly 16 bytes.
        return 16;
    }
    
    @Override
    public void peekAtTime(ByteBuffer buffer, Time_t t) {
        // The microseconds double is first in a record, so the time can be read at the current
        // position; reset puts the position back, replacing any mark the caller had set.
        buffer.mark();
        TimeUtils.fromMicroseconds(buffer.getDouble(), t);
        buffer.reset();
    }

    @Override
    public void restore(ByteBuffer buffer) {
        this.microseconds = buffer.getDouble();
        this.data = buffer.getDouble();
    }

    @Override
    public void store(ByteBuffer buffer) {
        buffer.putDouble(this.microseconds);
        buffer.putDouble(this.data);
    }
    
    @Override
    public String toString() {
        return "data : " + this.data + " : microseconds : " + 
    this.microseconds + " : microseconds as a date-time : " + 
                TimeUtils.toDate(TimeUtils.fromMicroseconds(this.microseconds));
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
        
        DoubleAndMicrosecondsStorable otherData = 
                (DoubleAndMicrosecondsStorable)other;
        
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, so two freshly
        // built objects with NaN fields are equal.
        if ((Double.compare(this.microseconds, otherData.microseconds) != 0) || 
                (Double.compare(this.data, otherData.data) != 0)) {
            return false;
        }
        
        return true;
    }
    
    @Override
    public int hashCode() {
        // The sum is truncated to int, so for example 1.5 and 2.7 give 4; objects that are equal
        // have the same sum and so the same hash.
        return (int)(this.microseconds+this.data);
    }

}
