/*
 * Builds one latency time series per instance handle key, leaving the choice of handle to
 * subclasses through getKey. For each record with sample info it appends a point stamped at the
 * reception time, whose value is reception time minus source time in seconds.
 */
package com.lornevex.tools.sample_archive.apps.analysis;

import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.tools.console.utils.InstanceHandleUtils;
import com.lornevex.tools.console.utils.TimeUtils;
import com.lornevex.tools.sample_archive.timeseries.ScalarTimeSeries;
import com.lornevex.tools.sample_archive.timeseries.ScalarTimeSeriesEntry;

public abstract class AbstractLatencyAnalyzer<TYPE> extends AbstractTimeSeriesAnalyzer<TYPE, InstanceHandle_t> {
    
    public AbstractLatencyAnalyzer(String name) {
        super(name);
    }
    
    @Override
    protected void processSampleInfo(SampleInfo sampleInfo, ScalarTimeSeries timeSeries) {
        ScalarTimeSeriesEntry entry = new ScalarTimeSeriesEntry();
        timeSeries.values.add(entry);
        entry.nanoseconds = TimeUtils.toNanoseconds(sampleInfo.reception_timestamp);
        entry.value = calculateLatency(sampleInfo);
    }
    
    protected double calculateLatency(SampleInfo sampleInfo) {
        // For example, a source time of 10.250 s and a reception time of 10.262 s give 0.012; the
        // value goes negative when the source stamp is the later one.
        return TimeUtils.toSeconds(sampleInfo.reception_timestamp) - TimeUtils.toSeconds(sampleInfo.source_timestamp);
    }
    
    @Override
    protected String getKeyName(InstanceHandle_t key) {
        return InstanceHandleUtils.instanceHandleToString(key);
    }
}
