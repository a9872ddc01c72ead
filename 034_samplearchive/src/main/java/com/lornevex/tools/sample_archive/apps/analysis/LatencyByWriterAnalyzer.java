/*
 * Latency analyzer that keys its series by the sample's publication handle, giving one latency
 * series per writer under the name latency-by-writer.
 */
package com.lornevex.tools.sample_archive.apps.analysis;

import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.dds.subscription.SampleInfo;

public class LatencyByWriterAnalyzer<TYPE> extends AbstractLatencyAnalyzer<TYPE> {

    public LatencyByWriterAnalyzer() {
        super("latency-by-writer");
    }
    
    @Override
    protected InstanceHandle_t getKey(SampleInfo sampleInfo) {
        return new InstanceHandle_t(sampleInfo.publication_handle);
    }

}
