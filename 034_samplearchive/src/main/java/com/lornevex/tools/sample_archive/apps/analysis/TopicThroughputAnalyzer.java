/*
 * Counts valid samples and their serialized bytes per time bucket across a whole archive, then on
 * close turns both counts into rate time series. The first valid record's reception time becomes
 * the epoch shared by both SampledMetric counters. Later reception times are placed into buckets
 * relative to it. Conversion multiplies each bucket index by the bucket duration, adds the epoch,
 * and divides the count by the duration to get a per-second rate.
 */
package com.lornevex.tools.sample_archive.apps.analysis;

import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.tools.console.utils.TimeUtils;
import com.lornevex.tools.sample_archive.SampleArchiveRecord;
import com.lornevex.tools.sample_archive.timeseries.ScalarTimeSeries;
import com.lornevex.tools.sample_archive.timeseries.ScalarTimeSeriesEntry;

import java.io.IOException;

public class TopicThroughputAnalyzer<TYPE> extends AbstractTimeSeriesAnalyzer<TYPE, String> {
    
    public static final int DEFAULT_BUCKET_DURATION_SECONDS = 1;

    public static final InstanceHandle_t KEY = InstanceHandle_t.HANDLE_NIL;     

    /**
     * Null until the first valid record arrives, and the epoch-setting step relies on this so that
     * it runs only once.
     */
    protected Double epoch;
    protected final SampledMetric throughputInSamples;
    protected final SampledMetric throughputInBytes;

    public TopicThroughputAnalyzer() {
        this(DEFAULT_BUCKET_DURATION_SECONDS);
    }

    /**
     * duration is the bucket width in seconds, used both for bucketing and as the divisor when
     * rates are computed.
     */
    public TopicThroughputAnalyzer(int duration) {
        super("topic-throughput");

        throughputInSamples = new SampledMetric(duration);
        throughputInBytes = new SampledMetric(duration);
    }

	/**
	 * This class's processNextRecord does not call these per-key hooks, and they throw
	 * UnsupportedOperationException if anything else does.
	 */
	@Override
	protected String getKey(SampleInfo sampleInfo) {
		throw new UnsupportedOperationException();
	}

	@Override
	protected String getKeyName(String key) {
		throw new UnsupportedOperationException();
	}
    
    @Override
    protected void processSampleInfo(SampleInfo sampleInfo, ScalarTimeSeries timeSeries) {
        throw new UnsupportedOperationException();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void processNextRecord(SampleArchiveRecord<TYPE> record) {
        // Records without a sample or without sample info add to neither count.
        if (record.getSample().isEmpty() || record.getSampleInfo().isEmpty()) {
            return;
        }
        SampleInfo sampleInfo = record.getSampleInfo().get();

        if (!sampleInfo.valid_data) {
            // Ignoring this record. Not valid data.
            return;
        }

        // Initialization of the epoch point.
        if (epoch == null) {
            // Both metrics get the same epoch so that bucket indexes in the two series line up.
            epoch = TimeUtils.toSeconds(sampleInfo.reception_timestamp);
            throughputInSamples.setEpoch(epoch);
            throughputInBytes.setEpoch(epoch);
        }

        // Throughput by sample.
        throughputInSamples.increment(TimeUtils.toSeconds(sampleInfo.reception_timestamp));

        // Measuring approximate throughput by byte count.
        TYPE sample = record.getSample().get();
        // Only DynamicData samples add bytes, so for other sample types the byte series stays
        // empty while the sample series still grows.
        if (sample instanceof DynamicData) {                                            
            throughputInBytes.increment(TimeUtils.toSeconds(record.getSampleInfo().get().reception_timestamp), 
                ((DynamicData)sample).get_serialized_size());                
        }
    }

    /**
     * Runs once, from close. For example, with epoch 100.0 s and duration 2, bucket 3 holding 50
     * samples gives an entry at 100.0 + 3 * 2 = 106.0 s, converted to nanoseconds, with value 50 /
     * 2 = 25.0 samples per second.
     */
    protected void convertSampledMetricsToTimeSeries() {

        ScalarTimeSeries throughputInSamplesTimeSeries = new ScalarTimeSeries();

        throughputInSamplesTimeSeries.name = "Throughput (samples)";

        scalarTimeSeries.put("throughput-in-samples", throughputInSamplesTimeSeries);

        // The byte series below also uses this value, taken from the sample metric, as its
        // duration.
        final int duration = throughputInSamples.getDuration();

        throughputInSamples.getMetrics().keySet().stream()
                .forEach(timeBucket -> {
                    ScalarTimeSeriesEntry entry = new ScalarTimeSeriesEntry();
                    throughputInSamplesTimeSeries.values.add(entry);

                    // The interval itself is the bucket duration and the metric value
                    // measures the behavior during the interval.
                    entry.nanoseconds = TimeUtils.toNanoseconds(
                            epoch + (double) timeBucket.intValue() * duration);

                    // To compute throughput we need to compute the number of samples per time unit.                     
                    entry.value = Double.valueOf(throughputInSamples.getMetrics().get(timeBucket)) 
                        / duration;

                });

        ScalarTimeSeries throughputInBytesTimeSeries = new ScalarTimeSeries();

        throughputInBytesTimeSeries.name = "Throughput (bytes)";
        scalarTimeSeries.put("throughput-in-bytes", throughputInBytesTimeSeries);

        throughputInBytes.getMetrics().keySet().stream()
                .forEach(timeBucket -> {
                    ScalarTimeSeriesEntry entry = new ScalarTimeSeriesEntry();
                    throughputInBytesTimeSeries.values.add(entry);

                    // The interval itself is the bucket duration and the metric value
                    // measures the behavior during the interval.
                    entry.nanoseconds = TimeUtils.toNanoseconds(
                            epoch + (double) timeBucket.intValue() * duration);

                    // To compute throughput we need to compute the number of bytes per time unit.                     
                    entry.value = Double.valueOf(throughputInBytes.getMetrics().get(timeBucket)) 
                        / duration;

                });
        
    }

    /**
     * The series are filled before the base close runs, so they are already in scalarTimeSeries by
     * then.
     */
    @Override
    public void close() throws IOException {
        convertSampledMetricsToTimeSeries();
        super.close();
    }
}
