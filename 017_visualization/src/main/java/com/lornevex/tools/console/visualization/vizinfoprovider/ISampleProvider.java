/*
 * A source of a sample for display, carrying its type code, domain and topic; static sources
 * return a fixed sample, others return an instance instead.
 */
package com.lornevex.tools.console.visualization.vizinfoprovider;

import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.tools.dds.utils.TypeCodeContainer;

import org.apache.commons.lang3.tuple.Pair;

public interface ISampleProvider extends TypeCodeContainer{

	public boolean isStaticSample();
	public Pair<DynamicData, SampleInfo> getSample();
	public IInstanceInfoProvider getInstance();
	public int getDomainId();
	public String getTopic();
}
