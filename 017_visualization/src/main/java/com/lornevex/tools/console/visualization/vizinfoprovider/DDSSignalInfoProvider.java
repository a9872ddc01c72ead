/*
 * Describes one plottable signal: a single field, chosen by a FieldPath, inside one instance of a
 * DDS topic, plus the kind of data that field holds. It extends the topic-then-instance provider
 * chain and, like its parents, keeps its values as named settings properties rather than fields,
 * so each setter and getter goes through setPropertyValue or getPropertyValue with a cast.
 */
package com.lornevex.tools.console.visualization.vizinfoprovider;

import com.lornevex.tools.console.data.dds.Instance;
import com.lornevex.tools.console.data.field.FieldPath;
import com.lornevex.tools.console.visualization.settingproperties.EnumProperty;
import com.lornevex.tools.console.visualization.settingproperties.FieldPathProperty;

public class DDSSignalInfoProvider extends InstanceInfoProvider implements ISignalInfoProvider,  IDDSSignalInfoProvider{
 
	private static final String TYPE_ID="com.lornevex.tools.console.visualization.vizinfoprovider.DDSSignalInfoProvider";
	private static final String PROP_FIELD_PATH="fieldPath";	
	private static final String PROP_DATA_TYPE="dataType";
	
	
	
	/**
	 * The parent sets domain, topic and instance first; the field path and data type are then
	 * stored under their own property keys.
	 */
	public DDSSignalInfoProvider(int domainId, String topicName, Instance instance, FieldPath fieldPath, SignalDataType dataType){
		super(domainId, topicName, instance);
		setFieldPath(fieldPath);
		setDataType(dataType);
	}
	
	public DDSSignalInfoProvider(){
		
	}
	
	
	/**
	 * The parent runs first so the inherited topic and instance properties are registered too;
	 * these two start as an empty field path and Other.
	 */
	@Override
	protected void createProperties() {
		super.createProperties();
		addProperty(new FieldPathProperty(PROP_FIELD_PATH, FieldPath.EMPTY_FIELD_PATH, this,null));
		addProperty(new EnumProperty(PROP_DATA_TYPE, SignalDataType.values(), SignalDataType.Other, null, this, null));
	}
	

	public void setFieldPath(FieldPath fieldPath){
		setPropertyValue(PROP_FIELD_PATH, fieldPath);
	}

	@Override
	public FieldPath getFieldPath() {
		return (FieldPath)getPropertyValue(PROP_FIELD_PATH);
	}

	@Override
	public String getProviderType() {
		return IVizInfoProvider.DDS_SIGNAL;
	}

	public void setDataType(SignalDataType dataType){
		setPropertyValue(PROP_DATA_TYPE, dataType);
	}
	
	@Override
	public SignalDataType getDataType() {
		return (SignalDataType)getPropertyValue(PROP_DATA_TYPE);
	}

	@Override
	public String getTypeId() {
		return TYPE_ID;
	}

	
}
