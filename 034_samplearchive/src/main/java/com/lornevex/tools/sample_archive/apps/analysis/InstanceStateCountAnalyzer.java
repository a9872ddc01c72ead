/*
 * Tracks over time how many instances are alive, disposed or without writers, bucketed by
 * reception time. Each sample moves its handle into the set for its state. The three set sizes are
 * then stored in per-state SampledMetric buckets that share one epoch, taken from the first
 * sample. Series exist only for states the base class has seen as a key; on close the bucket
 * counts are copied into those series before the JSON is written.
 */
package com.lornevex.tools.sample_archive.apps.analysis;

import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.tools.console.utils.TimeUtils;
import com.lornevex.tools.sample_archive.timeseries.ScalarTimeSeries;
import com.lornevex.tools.sample_archive.timeseries.ScalarTimeSeriesEntry;

import java.io.IOException;
import java.util.HashSet;
import java.util.Optional;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class InstanceStateCountAnalyzer<TYPE> extends AbstractTimeSeriesAnalyzer<TYPE, InstanceState> {
    private static final Logger logger = LogManager.getLogger(InstanceStateCountAnalyzer.class);

    // ======================================================================
    // Class Variables
    // ======================================================================

    public static final int DEFAULT_BUCKET_DURATION_SECONDS = 1;
    public static final InstanceHandle_t KEY = InstanceHandle_t.HANDLE_NIL;
    
    // ======================================================================
    // Instance Variables
    // ======================================================================
    
    protected Double epoch;
    
    /**
     * After a known state is processed, each handle sits in at most one of the three sets, since
     * each case adds it to one set and removes it from the other two.
     */
    protected final Set<InstanceHandle_t> aliveInstances;
    protected final SampledMetric aliveInstancesMetric;

    protected final Set<InstanceHandle_t> noWritersInstances;
    protected final SampledMetric noWritersInstancesMetric;
    
    protected final Set<InstanceHandle_t> disposedInstances;
    protected final SampledMetric disposedInstancesMetric;
    
    // ======================================================================
    // Constructors
    // ======================================================================
    
    public InstanceStateCountAnalyzer() {
        this(DEFAULT_BUCKET_DURATION_SECONDS);
    }
    
    /**
     * duration is the bucket width in seconds shared by all three metrics.
     */
    public InstanceStateCountAnalyzer(int duration) {
        super("topic-instance-state-counts");

        this.aliveInstancesMetric = new SampledMetric(duration);
        this.aliveInstances = new HashSet<>();
        
        this.noWritersInstancesMetric = new SampledMetric(duration);
        this.noWritersInstances = new HashSet<>();
        
        this.disposedInstancesMetric = new SampledMetric(duration);
        this.disposedInstances = new HashSet<>();
    }
    
    @Override
    protected InstanceState getKey(SampleInfo sampleInfo) {
        return InstanceState.from(sampleInfo.instance_state);
    }

    @Override
    protected String getKeyName(InstanceState instanceState) {
        return instanceState.getFriendlyName();
    }

    @Override
    protected void processSampleInfo(SampleInfo sampleInfo, ScalarTimeSeries timeSeries) {

        var instanceHandle = new InstanceHandle_t(sampleInfo.instance_handle);

        // Instance state bits: 1 = alive, 2 = disposed, 4 = no writers
        switch (sampleInfo.instance_state) {
        case 1: {
            this.aliveInstances.add(instanceHandle);
            this.noWritersInstances.remove(instanceHandle);
            this.disposedInstances.remove(instanceHandle);
            break;
        }
        case 2: {
            this.aliveInstances.remove(instanceHandle);
            this.noWritersInstances.remove(instanceHandle);
            this.disposedInstances.add(instanceHandle);
            break;
        }
        case 4: {
            this.aliveInstances.remove(instanceHandle);
            this.noWritersInstances.add(instanceHandle);
            this.disposedInstances.remove(instanceHandle);
            break;
        }
        // An unknown state leaves the sets as they are, but the current sizes are still recorded
        // below; getKey has already filed such samples under ALIVE.
        default:
            logger.warn("Unhandled instance state : " + sampleInfo.instance_state);
            break;
        }
        
        // The epoch is set once, after the first sample's state change and before any set call,
        // because SampledMetric rejects setEpoch once it holds data.
        if (this.epoch == null) {
            this.epoch = TimeUtils.toSeconds(sampleInfo.reception_timestamp);
            this.aliveInstancesMetric.setEpoch(this.epoch);
            this.noWritersInstancesMetric.setEpoch(this.epoch);
            this.disposedInstancesMetric.setEpoch(this.epoch);
        }
        
        // set overwrites, so each bucket keeps the counts left by its last sample; for example,
        // with 1-second buckets and an epoch of 100.0, samples at 100.2 and 100.9 both land in
        // bucket 0 and the counts after the second one remain.
        this.aliveInstancesMetric.set(TimeUtils.toSeconds(sampleInfo.reception_timestamp), this.aliveInstances.size());
        this.noWritersInstancesMetric.set(TimeUtils.toSeconds(sampleInfo.reception_timestamp), this.noWritersInstances.size());
        this.disposedInstancesMetric.set(TimeUtils.toSeconds(sampleInfo.reception_timestamp), this.disposedInstances.size());
    }

    /**
     * Copies each state's buckets into that state's series only if the base class created one, so
     * a state never seen as a sample key gets no series, even though its metric holds counts,
     * often zero.
     */
    protected void convertSampledMetricsToTimeSeries() {
        
        convertSampledMetricsToTimeSeries(
                this.aliveInstancesMetric, 
                Optional.ofNullable(this.scalarTimeSeries.get(InstanceState.ALIVE)));

        convertSampledMetricsToTimeSeries(
                this.noWritersInstancesMetric, 
                Optional.ofNullable(this.scalarTimeSeries.get(InstanceState.NOT_ALIVE_NO_WRITERS)));

        convertSampledMetricsToTimeSeries(
                this.disposedInstancesMetric, 
                Optional.ofNullable(this.scalarTimeSeries.get(InstanceState.DISPOSED)));
        
        
    }
    
    protected void convertSampledMetricsToTimeSeries(SampledMetric metric, Optional<ScalarTimeSeries> timeSeries) {

        if (timeSeries.isEmpty()) {
            return;
        }

        int duration = metric.getDuration();

        metric.getMetrics().keySet().stream()
            .forEach(timeBucket -> {
                ScalarTimeSeriesEntry entry = new ScalarTimeSeriesEntry();
                timeSeries.get().values.add(entry);
                // Bucket index 3 with an epoch of 100.0 and a duration of 2 gives a point at 106.0
                // s.
                entry.nanoseconds = TimeUtils.toNanoseconds(this.epoch + (timeBucket.intValue() * duration));
                // The stored count is written as is, e.g. 8 instances over 2 s gives 8, since it is
                // an instance count and not a rate.
                entry.value = metric.getMetrics().get(timeBucket);
        });
    }

    
    @Override
    public void close() throws IOException {
        // The series must be filled before super.close serializes the analyzer, so the conversion
        // comes first.
        convertSampledMetricsToTimeSeries();
        super.close();
    }
    
    
}
