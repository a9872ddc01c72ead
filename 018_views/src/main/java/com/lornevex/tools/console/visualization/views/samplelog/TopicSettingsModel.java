/*
 * Settings model for a subscribed topic: createProperties registers a domain ID, a topic name and
 * a list of field-path properties, and the typed getters and setters read and write those values
 * by their PROP_ keys, casting on the way out. Every element of the field list is a
 * FieldPathProperty stored under the shared PROP_FIELD_PATH key. Unlike the axis model, it reports
 * that it is not used with JFace data binding.
 */
package com.lornevex.tools.console.visualization.views.samplelog;

import com.lornevex.tools.console.data.field.FieldPath;
import com.lornevex.tools.console.visualization.settingproperties.FieldPathProperty;
import com.lornevex.tools.console.visualization.settingproperties.IntegerProperty;
import com.lornevex.tools.console.visualization.settingproperties.SettingsPropertyListProperty;
import com.lornevex.tools.console.visualization.settingproperties.StringProperty;
import com.lornevex.tools.console.visualization.settingsmodel.AbstractSettingsModel;

import java.util.ArrayList;
import java.util.List;

public class TopicSettingsModel extends AbstractSettingsModel {

    private static final String TYPE_ID = "com.lornevex.tools.console.visualization.views.samplelog.TopicSettingsModel";

    public static final String PROP_FIELD_PATH = "fieldPath"; //$NON-NLS-1$
    public static final String PROP_DOMAINID = "domainId"; //$NON-NLS-1$
    public static final String PROP_TOPIC_NAME = "topicName"; //$NON-NLS-1$
    public static final String PROP_SAMPLE_VALUE_FIELDS = "sampleValueFields"; //$NON-NLS-1$
    public static final String PROP_INSTANCES_FILTER = "instancesFilter"; //$NON-NLS-1$
    public static final String PROP_WRITERS_FILTER = "writersFilter"; //$NON-NLS-1$

    @Override
    protected void createProperties() {
        // getDomainId unboxes this value as an Integer, so only Integer values belong under
        // PROP_DOMAINID; the value starts at 0.
        addProperty(new IntegerProperty(PROP_DOMAINID, 0, Integer.MAX_VALUE, 0, 1, this, "Domain ID")); //$NON-NLS-1$
        addProperty(new StringProperty(PROP_TOPIC_NAME, "", this, "Topic Name", null)); //$NON-NLS-1$ //$NON-NLS-2$
        addProperty(new SettingsPropertyListProperty<FieldPathProperty>(PROP_SAMPLE_VALUE_FIELDS, new ArrayList<FieldPathProperty>(), this, "Fields") { //$NON-NLS-1$

            @Override
            public FieldPathProperty createListElementInstance() {
                // Each new list element is bound to the enclosing model rather than to the
                // anonymous list property, and starts with an empty field path.
                return new FieldPathProperty(PROP_FIELD_PATH, FieldPath.EMPTY_FIELD_PATH, TopicSettingsModel.this, "Field Path");  //$NON-NLS-1$
            }

        });
    }

    public void setDomainId(int id) {
        setPropertyValue(PROP_DOMAINID, id);
    }

    public int getDomainId() {
        return (Integer) getPropertyValue(PROP_DOMAINID);
    }

    public void setTopicName(String topicName) {
        setPropertyValue(PROP_TOPIC_NAME, topicName);
    }

    public String getTopicName() {
        return (String) getPropertyValue(PROP_TOPIC_NAME);
    }

    /**
     * Wraps each path in its own FieldPathProperty in array order, then replaces the whole list
     * through the List overload; an empty array yields an empty list.
     */
    public void setSampleValueFields(FieldPath[] fieldPaths) {
        List<FieldPathProperty> fieldPathProperties = new ArrayList<FieldPathProperty>();

        for (FieldPath path : fieldPaths) {
            fieldPathProperties.add(new FieldPathProperty(PROP_FIELD_PATH, path, this, "Field Path")); //$NON-NLS-1$
        }

        setSampleValueFields(fieldPathProperties);
    }

    public void setSampleValueFields(List<FieldPathProperty> fieldPathProperties) {
        setPropertyValue(PROP_SAMPLE_VALUE_FIELDS, fieldPathProperties);
    }

    /**
     * The cast is unchecked, so elements of the wrong type would only fail when they are read.
     */
    @SuppressWarnings("unchecked")
    public List<FieldPathProperty> getSampleValueFields() {
        return (List<FieldPathProperty>) getPropertyValue(PROP_SAMPLE_VALUE_FIELDS);
    }

    @Override
    public boolean isUsedWithJfaceDataBinding() {
        return false;
    }

    @Override
    public String getTypeId() {
        return TYPE_ID;
    }
}
