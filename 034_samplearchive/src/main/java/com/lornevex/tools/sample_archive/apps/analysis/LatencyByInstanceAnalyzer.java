/*
 * Latency analyzer that keys its series by the sample's instance handle, giving one latency series
 * per instance under the name latency-by-instance.
 */
package com.lornevex.tools.sample_archive.apps.analysis;

import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.dds.subscription.SampleInfo;

public class LatencyByInstanceAnalyzer<TYPE> extends AbstractLatencyAnalyzer<TYPE> {

    public LatencyByInstanceAnalyzer() {
        super("latency-by-instance");
    }
    
    @Override
    protected InstanceHandle_t getKey(SampleInfo sampleInfo) {
        return new InstanceHandle_t(sampleInfo.instance_handle);
    }

}
