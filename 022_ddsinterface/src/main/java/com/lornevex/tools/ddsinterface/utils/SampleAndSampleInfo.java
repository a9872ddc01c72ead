/*
 * Mutable holder pairing an untyped sample with a preallocated SampleInfo.
 */
package com.lornevex.tools.ddsinterface.utils;

import com.lornevex.dds.subscription.SampleInfo;

public class SampleAndSampleInfo
{
    public Object sample;
    public SampleInfo sampleInfo = new SampleInfo();

}
