/*
 * Holds one dynamic data sample together with its sample info as a single value; both fields are
 * final and set only in the constructor.
 */
package com.lornevex.tools.console.visualization.subscription;

import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.subscription.SampleInfo;

public class DynamicDataSample {
    
    private final DynamicData dynamicData;
    private final SampleInfo sampleInfo;
    
    public DynamicDataSample(DynamicData dynamicData, SampleInfo sampleInfo)
    {
        this.dynamicData = dynamicData;
        this.sampleInfo = sampleInfo;
    }
        
    public DynamicData getDynamicData() {
        return dynamicData;
    }
    
    public SampleInfo getSampleInfo() {
        return sampleInfo;
    }
}
