package com.lornevex.tools.dds.utils;

import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.subscription.SampleInfo;

import org.apache.commons.lang3.tuple.Pair;

/**
 * Supplies the sample currently shown, with its sample info.
 */
public interface IDynamicDataSampleProvider {

    Pair<DynamicData, SampleInfo> getSample();
}
