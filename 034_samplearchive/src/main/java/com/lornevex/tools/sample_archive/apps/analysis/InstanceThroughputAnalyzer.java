/*
 * Measures samples per second for each instance, in fixed-width buckets of reception time counted
 * from the first valid sample. processSampleInfo increments a SampledMetric kept per handle, and
 * close turns each bucket into a point of that instance's series before letting the base class
 * write the JSON. All metrics share the epoch, so bucket indexes line up across instances.
 */
package com.lornevex.tools.sample_archive.apps.analysis;

import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.tools.console.utils.InstanceHandleUtils;
import com.lornevex.tools.console.utils.TimeUtils;
import com.lornevex.tools.sample_archive.timeseries.ScalarTimeSeries;
import com.lornevex.tools.sample_archive.timeseries.ScalarTimeSeriesEntry;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public class InstanceThroughputAnalyzer<TYPE> extends AbstractTimeSeriesAnalyzer<TYPE, InstanceHandle_t> {

    // ======================================================================
    // Class Variables
    // ======================================================================
    
    public static final int DEFAULT_BUCKET_DURATION_SECONDS = 1;
    public static final InstanceHandle_t KEY = InstanceHandle_t.HANDLE_NIL;
    
    // ======================================================================
    // Instance Variables
    // ======================================================================
    
    protected Double epoch;
    protected final int duration;
    /**
     * Per-handle counters in first-valid-sample order; each is given the epoch before its first
     * increment, as SampledMetric requires.
     */
    protected final Map<InstanceHandle_t, SampledMetric> throughputs;
    
    // ======================================================================
    // Constructors
    // ======================================================================
    
    public InstanceThroughputAnalyzer() {
        this(DEFAULT_BUCKET_DURATION_SECONDS);
    }
    
    public InstanceThroughputAnalyzer(int duration) {
        super("topic-throughput-by-instance");
        // duration is the bucket width in seconds for every per-instance metric and the divisor
        // for the rates.
        this.duration = duration;
        this.throughputs = new LinkedHashMap<>();
    }
    
    @Override
    protected InstanceHandle_t getKey(SampleInfo sampleInfo) {
        return new InstanceHandle_t(sampleInfo.instance_handle);
    }
    
    @Override
    protected String getKeyName(InstanceHandle_t key) {
        return InstanceHandleUtils.instanceHandleToString(key);
    }
    
    /**
     * Samples without valid data are neither counted nor used for the epoch; the base class has
     * already created a series for their instance, and it stays empty unless valid samples follow.
     */
    @Override
    protected void processSampleInfo(SampleInfo sampleInfo, ScalarTimeSeries timeSeries) {

        //----------------------------------------------------------------------
        // Bail if no valid data is present
        //----------------------------------------------------------------------
        if (!sampleInfo.valid_data) {
            return;
        }
        
        //----------------------------------------------------------------------
        // Set the epoch first time through
        //----------------------------------------------------------------------
        if (this.epoch == null) {
            this.epoch = TimeUtils.toSeconds(sampleInfo.reception_timestamp);
        }

        //----------------------------------------------------------------------
        // Get the metric for the current sample info's instance
        //----------------------------------------------------------------------
        SampledMetric throughput = this.throughputs.computeIfAbsent(
                getKey(sampleInfo), 
                v -> {
                    SampledMetric metric = new SampledMetric(this.duration);
                    metric.setEpoch(this.epoch);
                    return metric;
                });

        //----------------------------------------------------------------------
        // Increment the metric
        //----------------------------------------------------------------------
        throughput.increment(TimeUtils.toSeconds(sampleInfo.reception_timestamp));

    }
    
    protected void convertSampledMetricsToTimeSeries() {
        for (InstanceHandle_t key : this.throughputs.keySet()) {
            // Here getScalarTimeSeries returns the series the base class already made for this
            // handle when its samples passed through processNextRecord.
            ScalarTimeSeries timeSeries = getScalarTimeSeries(key);
            SampledMetric metric = this.throughputs.get(key);
            for (int timeOffset : metric.getMetrics().keySet()) {
                double sampleCount = metric.getMetrics().get(timeOffset);
                ScalarTimeSeriesEntry entry = new ScalarTimeSeriesEntry();
                timeSeries.values.add(entry);
                // Worked example: with an epoch of 100.0 and a duration of 2, a sample at 103.5
                // went into bucket (int)(3.5 / 2) = 1, so its point sits at 102.0 s, and 10
                // samples in that bucket give a value of 10 / 2 = 5 per second.
                entry.nanoseconds = TimeUtils.toNanoseconds(this.epoch + (timeOffset * this.duration));
                entry.value = sampleCount / this.duration;
            }
        }
    }
    
    @Override
    public void close() throws IOException {
        // Points are appended on close, before the base class serializes the series.
        convertSampledMetricsToTimeSeries();
        super.close();
    }
}
