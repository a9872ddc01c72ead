/*
 * Wraps one already-received sample together with its domain id and topic name, so it can be shown
 * without any live instance.
 */
package com.lornevex.tools.console.visualization.vizinfoprovider;

import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.dds.typecode.TypeCode;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

public class StaticSampleProvider implements ISampleProvider {

	private DynamicData dynamicData;
	private SampleInfo sampleInfo;
	private int domiainId;
	private String topicName;
	
	
	public StaticSampleProvider(DynamicData dynamicData, SampleInfo sampleInfo, int domiainId, String topicName ) {
		this.dynamicData = dynamicData;
		this.sampleInfo = sampleInfo;
		this.domiainId = domiainId;
		this.topicName = topicName;
	}
	
	@Override
	public boolean isStaticSample() {
		return true;
	}

	@Override
	public Pair<DynamicData, SampleInfo> getSample() {
		// Each call builds a new immutable pair over the same data and info objects.
		return new ImmutablePair<DynamicData, SampleInfo>(dynamicData, sampleInfo);
	}

	@Override
	public int getDomainId() {
		return domiainId;
	}

	@Override
	public String getTopic() {
		return topicName;
	}

	@Override
	public TypeCode getTypeCode() {
		// The type code is taken from the sample's own data.
		return this.dynamicData.get_type();
	}
	
	

	/**
	 * No instance provider backs a fixed sample.
	 */
	@Override
	public IInstanceInfoProvider getInstance() {
		return null;
	}

}
