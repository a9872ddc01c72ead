package com.lornevex.tools.console.visualization.settingsmodel;

import com.lornevex.tools.console.data.dds.Instance;
import com.lornevex.tools.console.data.field.FieldPath;
import com.lornevex.tools.console.visualization.descriptors.InstanceDescriptor;
import com.lornevex.tools.console.visualization.settingproperties.FieldPathProperty;
import com.lornevex.tools.console.visualization.settingproperties.InstanceProperty;
import com.lornevex.tools.console.visualization.settingproperties.IntegerProperty;
import com.lornevex.tools.console.visualization.settingproperties.StringProperty;

/**
 * The settings object used to describe a DDS primitive field value within a
 * topic instance sample.
 */
public class DDSSignalSettingsModel extends AbstractSignalSettingsModel {

	/** the type id of the DDS signal settings model. */
	public static final String TYPE_ID = "com.lornevex.tools.console.visualization.settingsmodel.DDSSignalSettingsModel";
	/** a common splitter, used to build the name of the signal. */
	private static final String SPLITTER = "/";

	/** the property name of the domain id. */
	public static final String PROP_DOMAINID = "domainId";
	/** the property name of the topic name. */
	public static final String PROP_TOPIC_NAME = "topicName";
	/** the property name of the field path. */
	public static final String PROP_FIELD = "field";
	/** the property name of the instance. */
	public static final String PROP_INSTANCE = "instance";
	/** the property name of the writers filter. */
	public static final String PROP_WRITERS_FILTER = "writersFilter";

	/**
	 * Added after the base uid in this order: domain id (default 0, range 0 to Integer.MAX_VALUE,
	 * step 1), topic name (empty, no validator), instance and field (both starting with their
	 * empty descriptors).
	 */
	@Override
	protected void createProperties() {
		// domain id
		addProperty(new IntegerProperty(PROP_DOMAINID, 0, Integer.MAX_VALUE, 0, 1, this, "Domain ID"));
		// topic name
		addProperty(new StringProperty(PROP_TOPIC_NAME, "", this, "Topic Name", null));
		// instance
		addProperty(new InstanceProperty(PROP_INSTANCE, InstanceDescriptor.EMPTY_INSTANCE_DESCRIPTOR, this, "Instance"));
		// field
		addProperty(new FieldPathProperty(PROP_FIELD, FieldPath.EMPTY_FIELD_PATH, this, "Field"));
	}

	/**
	 * Set the domain id of the signal.
	 * 
	 * @param id
	 *            the domain id.
	 */
	public void setDomainId(final int id) {
		setPropertyValue(PROP_DOMAINID, id);
	}

	/**
	 * Get the domain id of the signal.
	 * 
	 * @return the domain id.
	 */
	public int getDomainId() {
		// The cast fails if the stored value is not an Integer.
		return (Integer) getPropertyValue(PROP_DOMAINID);
	}

	/**
	 * Set the topic name of the signal.
	 * 
	 * @param topicName
	 *            the name of the topic.
	 */
	public void setTopicName(final String topicName) {
		setPropertyValue(PROP_TOPIC_NAME, topicName);
	}

	/**
	 * Get the topic name of the signal.
	 * 
	 * @return the topic name.
	 */
	public String getTopicName() {
		return (String) getPropertyValue(PROP_TOPIC_NAME);
	}

	/**
	 * Get the instance descriptor.
	 * 
	 * @return the instance descriptor.
	 */
	public InstanceDescriptor getInstance() {
		return (InstanceDescriptor) getPropertyValue(PROP_INSTANCE);
	}

	/**
	 * Set the instance descriptor.
	 * 
	 * @param instanceDescriptor
	 *            the instance descriptor object.
	 */
	public void setInstance(final InstanceDescriptor instanceDescriptor) {
		setPropertyValue(PROP_INSTANCE, instanceDescriptor);
	}

	/**
	 * Set the value of the instance from an actual instance object.
	 * 
	 * @param instance
	 *            the instance to be used for setting up.
	 */
	public void setInstance(final Instance instance) {
		setPropertyValue(PROP_INSTANCE, instance);
	}

	/**
	 * Set the field path object pointing to a specific field.
	 * 
	 * @param fieldPath
	 *            the field path object.
	 */
	public void setField(final FieldPath fieldPath) {
		setPropertyValue(PROP_FIELD, fieldPath);
	}

	/**
	 * Get the field path object representing the location of a field.
	 * 
	 * @return the field path object.
	 */
	public FieldPath getField() {
		return (FieldPath) getPropertyValue(PROP_FIELD);
	}

	@Override
	public boolean isEmptyModel() {
		if (getDomainId() < 0 || getTopicName() == null || getTopicName().isEmpty()) {
			// a negative domain id or a missing topic name marks the model as empty.
			return true;
		} else {
			return false;
		}
	}

	@Override
	public String getSignalName() {
		StringBuilder sb = new StringBuilder();
		sb.append("Domain");
		sb.append(getDomainId());
		sb.append(SPLITTER);
		sb.append(getTopicName());
		sb.append(SPLITTER);
		sb.append(getInstance().getReadableString());
		sb.append(SPLITTER);
		sb.append(getField().getFullName());
		return sb.toString();
	}

	@Override
	public String getTypeId() {
		// SettingsModelService finds models by the extension's typeId attribute, so a lookup
		// resolves to this class only if it is registered under this same string.
		return TYPE_ID;
	}
}
