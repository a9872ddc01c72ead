/*
 * Narrows a topic provider to one DDS instance, stored as an InstanceDescriptor settings property
 * next to the inherited domain and topic properties. The full constructor builds the descriptor
 * from an Instance.
 */
package com.lornevex.tools.console.visualization.vizinfoprovider;

import com.lornevex.tools.console.data.dds.Instance;
import com.lornevex.tools.console.visualization.descriptors.InstanceDescriptor;
import com.lornevex.tools.console.visualization.settingproperties.InstanceProperty;

public class InstanceInfoProvider extends TopicInfoProvider implements IInstanceInfoProvider {

	private static final String PROP_INSTANCE_DESCRIPTOR="instanceDescriptor";
	private static final String TYPE_ID="com.lornevex.tools.console.visualization.vizinfoprovider.InstanceInfoProvider";
	
	
	public InstanceInfoProvider(int domainId, String topicName,
			Instance instance) {
		super(domainId, topicName);
		setInstanceDescriptor(new InstanceDescriptor(instance));
	}

	
	/**
	 * Leaves the descriptor at its registered default, EMPTY_INSTANCE_DESCRIPTOR.
	 */
	public InstanceInfoProvider() {
		super();
	}	
	
	/**
	 * The parent registration runs first so that domain id and topic name exist alongside the
	 * descriptor.
	 */
	@Override
	protected void createProperties() {
		super.createProperties();
		addProperty(new InstanceProperty(PROP_INSTANCE_DESCRIPTOR, InstanceDescriptor.EMPTY_INSTANCE_DESCRIPTOR,this,null));
	}
	
	@Override
	public InstanceDescriptor getInstanceDescriptor() {
		return (InstanceDescriptor)getPropertyValue(PROP_INSTANCE_DESCRIPTOR);
	}
	
	public void setInstanceDescriptor(InstanceDescriptor instanceDescriptor){
		setPropertyValue(PROP_INSTANCE_DESCRIPTOR, instanceDescriptor);
	}


	@Override
	public String getProviderType() {
		return IVizInfoProvider.INSTANCE;
	}


	@Override
	public String getTypeId() {
		return TYPE_ID;
	}
	
}
