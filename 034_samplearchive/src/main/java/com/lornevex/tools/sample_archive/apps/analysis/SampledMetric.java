/*
 * Accumulates values into integer time buckets of a fixed width in seconds, measured from an
 * epoch; bucket k starts at epoch + k * duration and runs up to the next bucket. set replaces a
 * bucket's value and increment adds to it.
 */
package com.lornevex.tools.sample_archive.apps.analysis;

import java.util.Collections;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

public class SampledMetric {

    // ======================================================================
    // Class Variables
    // ======================================================================
    
    public static final int DEFAULT_DURATION_SECONDS = 1;
    
    // ======================================================================
    // Instance Variables
    // ======================================================================
    
    protected final SortedMap<Integer, Double> metrics;
    protected final int duration;
    /**
     * Stays 0.0 until setEpoch is called, and can only change while no bucket holds data.
     */
    protected double epoch;

    // ======================================================================
    // Constructors
    // ======================================================================

    public SampledMetric() {
        this(DEFAULT_DURATION_SECONDS);
    }
    
    public SampledMetric(int duration) {
        this.duration = duration;
        this.metrics = new TreeMap<>();
    }
    
    // ======================================================================
    // Methods
    // ======================================================================
    
    public int getDuration() {
        return this.duration;
    }
    
    public double getEpoch() {
        return this.epoch;
    }
    
    public void setEpoch(double epoch) {
        if (metrics.size() > 0) {
            throw new IllegalStateException("Cannot set the epoch after data has been added.");
        }
        this.epoch = epoch;
    }
    
    public void set(double timestamp, double value) {
        // The cast truncates toward zero, so with an epoch of 100.0 and a duration of 2 a
        // timestamp of 103.5 goes to bucket 1, and 99.5 goes to bucket 0 rather than -1.
        this.metrics.put((int) ((timestamp - this.epoch) / this.duration), value);
    }
    
    public void increment(double timestamp, double deltaToAdd) {
        this.metrics.compute((int) ((timestamp - this.epoch) / this.duration), (k , v) -> v == null ? deltaToAdd : v + deltaToAdd);
    }
    
    public void increment(double timestamp) {
        increment(timestamp, 1.0);
    }
    
    public Map<Integer, Double> getMetrics() {
        // A read-only view in ascending bucket order, backed by the live map, so it reflects later
        // updates.
        return Collections.unmodifiableMap(this.metrics);
    }
}
