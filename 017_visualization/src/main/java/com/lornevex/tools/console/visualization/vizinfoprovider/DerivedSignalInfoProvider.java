/*
 * Describes a signal that is identified only by a name and a data type rather than read from a DDS
 * field. It is a standalone settings model outside the topic chain, so it has no domain, topic or
 * instance, and it reports DERIVED_SIGNAL as its provider type.
 */
package com.lornevex.tools.console.visualization.vizinfoprovider;

import com.lornevex.tools.console.visualization.settingproperties.EnumProperty;
import com.lornevex.tools.console.visualization.settingproperties.StringProperty;
import com.lornevex.tools.console.visualization.settingsmodel.AbstractSettingsModel;

public class DerivedSignalInfoProvider extends AbstractSettingsModel implements IDerivedSignalInfoProvider{

	private static final String PROP_SIGNAL_NAME="signalName";
	private static final String PROP_DATA_TYPE="dataType";
	private static final String PROP_TYPE_ID="com.lornevex.tools.console.visualization.vizinfoprovider.DerivedSignalInfoProvider";


	public DerivedSignalInfoProvider(String signalName,SignalDataType dataType){
		setSignalName(signalName);
		setDataType(dataType);
	}

	public DerivedSignalInfoProvider(){

	}
	
	public void setSignalName(String name){
		setPropertyValue(PROP_SIGNAL_NAME, name);
	}
	
	public void setDataType(SignalDataType dataType){
		setPropertyValue(PROP_DATA_TYPE, dataType);
	}
	
	@Override
	public String getSignalName() {
		return (String)getPropertyValue(PROP_SIGNAL_NAME);
	}

	@Override
	public String getProviderType() {
		return IVizInfoProvider.DERIVED_SIGNAL;
	}

	@Override
	public SignalDataType getDataType() {
		return (SignalDataType)getPropertyValue(PROP_DATA_TYPE);
	}

	@Override
	public String getTypeId() {
		return PROP_TYPE_ID;
	}
	
	/**
	 * These registrations give the defaults used when nothing is set: an empty name and Other.
	 */
	@Override
	protected void createProperties() {
		addProperty(new StringProperty(PROP_SIGNAL_NAME, "",this, null,null));
		addProperty(new EnumProperty(PROP_DATA_TYPE, SignalDataType.values(), SignalDataType.Other, null, this, null));
		
	}
	/**
	 * Reports false, the same answer TopicInfoProvider gives.
	 */
	@Override
	public boolean isUsedWithJfaceDataBinding() {
		return false;
	}

}
