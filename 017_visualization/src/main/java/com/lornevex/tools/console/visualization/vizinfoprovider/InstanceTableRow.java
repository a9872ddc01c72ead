/*
 * Stands for one instance row in a table by pairing an instance provider with the type code of its
 * data, and answers sample-provider queries from these two. It holds no sample of its own. It can
 * be adapted to IVizInfoProvider, which returns the wrapped instance provider.
 */
package com.lornevex.tools.console.visualization.vizinfoprovider;

import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.dds.typecode.TypeCode;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.tuple.Pair;
import org.eclipse.core.runtime.IAdaptable;

public class InstanceTableRow implements ISampleProvider,IAdaptable{

	private IInstanceInfoProvider instanceInfoProvider;
	private TypeCode typeCode;
	
	public InstanceTableRow(IInstanceInfoProvider instanceInfoProvider, TypeCode typeCode){
		this.instanceInfoProvider = instanceInfoProvider;
		this.typeCode = typeCode;
	}
	
	@Override
	public boolean isStaticSample() {
		// A row names an instance rather than a stored sample, so it is never static and getSample
		// yields null.
		return false;
	}

	@Override
	public Pair<DynamicData, SampleInfo> getSample() {
		return null;
	}

	

	@SuppressWarnings("unchecked")
	@Override
	public <T> T getAdapter(Class<T> adapter) {
		if(adapter == IVizInfoProvider.class) {
			return (T)instanceInfoProvider;
		}
		return null;
	}

	@Override
	public IInstanceInfoProvider getInstance() {
		return instanceInfoProvider;
	}

	@Override
	public int getDomainId() {
		return this.instanceInfoProvider.getDomainId();
	}

	@Override
	public String getTopic() {
		return this.instanceInfoProvider.getTopicName();
	}
	
	@Override
	public TypeCode getTypeCode() {
		return this.typeCode;
	}
	
	/**
	 * Two rows are equal when their instance providers are equal and their type codes are either
	 * both null or match under TypeCode.equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if(this == obj){
			return true;
		}
		if(!(obj instanceof InstanceTableRow)){
			return false;
		}
		else{
			InstanceTableRow target = (InstanceTableRow)obj;
			if(!target.getInstance().equals(getInstance())){
				return false;
			}
			if(target.getTypeCode() == null){ 
				if(getTypeCode() == null){
					return true;
				}
				else{
				
				return false;
				}
			}
			else if(!target.getTypeCode().equal(getTypeCode())){
				
				return false;
			}
		}
		
		return true;
	}
	
	@Override
	public int hashCode() {
		HashCodeBuilder builder = new HashCodeBuilder();
		
		builder.append(instanceInfoProvider).append(typeCode);
		
		return builder.build();
	}

	@Override
	public String toString() {
		
		// With domain 0 and topic Square this reads "Instance in Domain 0 : Square".
		return "Instance in Domain " + getDomainId() + " : " + getTopic();
	}
}
