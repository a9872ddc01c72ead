/*
 * Identifies a DDS topic by domain id and topic name, both held as settings properties in the
 * inherited settings model, so subclasses can add more properties through createProperties. It
 * reports TOPIC unless a subclass overrides the provider type.
 */
package com.lornevex.tools.console.visualization.vizinfoprovider;

import com.lornevex.tools.console.visualization.settingproperties.IntegerProperty;
import com.lornevex.tools.console.visualization.settingproperties.StringProperty;
import com.lornevex.tools.console.visualization.settingsmodel.AbstractSettingsModel;

public class TopicInfoProvider extends AbstractSettingsModel implements ITopicInfoProvider {

	private static final String TYPE_ID = "com.lornevex.tools.console.visualization.vizinfoprovider.TopicInfoProvider";
	private static final String PROP_DOMAIN_ID="domainId";
	private static final String PROP_TOPIC_NAME="topicName";
	
	
	public TopicInfoProvider(int domainID, String topicName) {
		setDomainId(domainID);
		setTopicName(topicName);
		
		
	}
	
	/**
	 * Leaves the topic name at its registered empty default.
	 */
	public TopicInfoProvider() {
		
		
		
	}
	public void setDomainId(int domainId){
		setPropertyValue(PROP_DOMAIN_ID, domainId);
	}
	
	@Override
	public int getDomainId() {
		// The stored Integer is unboxed here, so the property must hold a value.
		return (Integer)getPropertyValue(PROP_DOMAIN_ID);
	}

	public void setTopicName(String topicName){
		setPropertyValue(PROP_TOPIC_NAME, topicName);
	}
	
	@Override
	public String getTopicName() {
		return (String) getPropertyValue(PROP_TOPIC_NAME);
	}

	@Override
	public String getProviderType() {
		return IVizInfoProvider.TOPIC;
	}
	
	
	@Override
	public String getTypeId() {
		return TYPE_ID;
	}

	@Override
	protected void createProperties() {
		// Subclasses that override this call it first, then add their own properties.
		addProperty(new IntegerProperty(PROP_DOMAIN_ID, 0, 255,0, 1, this,null));
		addProperty(new StringProperty(PROP_TOPIC_NAME,"",this,null,null));
		
	}
	@Override
	public boolean isUsedWithJfaceDataBinding() {
		return false;
	}
	
	
}
