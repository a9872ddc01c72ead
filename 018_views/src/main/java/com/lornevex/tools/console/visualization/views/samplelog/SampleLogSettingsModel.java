/*
 * Holds the settings of a sample log view as named properties of the base settings model: a view
 * name, a log depth, an ordered list of visible column types, a links flag and a list of per-topic
 * settings. Typed getters and setters read and write those properties by the key constants below.
 * Info providers are matched to topic settings by domain id and topic name. New topics are
 * appended, and signal providers add their field path to that topic's sample value fields.
 */
package com.lornevex.tools.console.visualization.views.samplelog;

import com.lornevex.tools.console.data.field.FieldPath;
import com.lornevex.tools.console.visualization.settingproperties.BooleanProperty;
import com.lornevex.tools.console.visualization.settingproperties.EnumProperty;
import com.lornevex.tools.console.visualization.settingproperties.FieldPathProperty;
import com.lornevex.tools.console.visualization.settingproperties.IntegerProperty;
import com.lornevex.tools.console.visualization.settingproperties.SettingsModelListProperty;
import com.lornevex.tools.console.visualization.settingproperties.SettingsPropertyListProperty;
import com.lornevex.tools.console.visualization.settingproperties.StringProperty;
import com.lornevex.tools.console.visualization.settingsmodel.AbstractVizViewConfigSettingsModel;
import com.lornevex.tools.console.visualization.vizinfoprovider.IDDSSignalInfoProvider;
import com.lornevex.tools.console.visualization.vizinfoprovider.ITopicInfoProvider;
import com.lornevex.tools.console.visualization.vizinfoprovider.IVizInfoProvider;

import java.util.ArrayList;
import java.util.List;

public class SampleLogSettingsModel extends AbstractVizViewConfigSettingsModel {

    /**
     * Returned by getTypeId as the identifier of this model type.
     */
    private static final String TYPE_ID = "com.lornevex.tools.console.visualization.views.samplelog.SampleLogSettingsModel";

    /**
     * Keys under which createProperties registers each property; the typed accessors read and
     * write by the same keys, so a key changed in one place must change in both.
     */
    public static final String PROP_VIEW_NAME = "viewName";
    public static final String PROP_LOG_DEPTH = "logDepth";
    public static final String PROP_COLUMNS = "columns";
    public static final String PROP_LINKS_ENABLED = "linksEnabled";
    public static final String PROP_TOPICS = "topics";
    /**
     * Not a top-level property: each element of the columns list is an EnumProperty under this
     * key.
     */
    public static final String PROP_COLUMN_TYPE = "columnType";

    /**
     * Registers the properties in a fixed order; the default column list is set only after the
     * columns property is added, since setColumns writes to that property by key.
     */
    protected void createProperties() {
        addProperty(new StringProperty(PROP_VIEW_NAME, "Sample Log", this,
                "View Name", StringProperty.EMPTY_VALIDATOR));

        addProperty(new IntegerProperty(PROP_LOG_DEPTH, 10000, Integer.MAX_VALUE, 1, 10, this, "Log Depth (Samples)"));

        addProperty(new SettingsPropertyListProperty<EnumProperty>(PROP_COLUMNS,
                new ArrayList<EnumProperty>(), this, "Visible Columns") {
            // Builds a new column entry that starts as INDEX; this and setColumns(ColumnType[])
            // use the same key, choices, labels and owner, so entries made either way look alike.
            public EnumProperty createListElementInstance() {
                return new EnumProperty(PROP_COLUMN_TYPE, ColumnType.values(),
                        ColumnType.INDEX, ColumnType.stringValues(), SampleLogSettingsModel.this, "");
            }
        });

        setColumns(new ColumnType[] { ColumnType.INDEX, ColumnType.TOPIC,
                ColumnType.INSTANCE_WITHOUT_KEYNAME, ColumnType.SOURCE_TIME, ColumnType.FIELD_VALUES });

        // Links start enabled.
        addProperty(new BooleanProperty(PROP_LINKS_ENABLED, Boolean.valueOf(true), this,
                "Enable links"));

        // Starts as an empty list; addVizInfoProviders fills it.
        addProperty(new SettingsModelListProperty(PROP_TOPICS,
                new ArrayList<TopicSettingsModel>(), this, "Topics"));
    }

    public void setLinksEnabled(boolean enabled) {
        this.setPropertyValue(PROP_LINKS_ENABLED, Boolean.valueOf(enabled));
    }

    /**
     * Unboxes the stored Boolean, so the property must never hold null.
     */
    public boolean isLinksEnabled() {
        return ((Boolean) this.getPropertyValue(PROP_LINKS_ENABLED)).booleanValue();
    }

    public void setViewName(String viewName) {
        this.setPropertyValue(PROP_VIEW_NAME, viewName);
    }

    public String getViewName() {
        return (String) this.getPropertyValue(PROP_VIEW_NAME);
    }

    public void setLogDepth(Integer value) {
        setPropertyValue(PROP_LOG_DEPTH, value);
    }

    public Integer getLogDepth() {
        return (Integer) getPropertyValue(PROP_LOG_DEPTH);
    }

    @SuppressWarnings("unchecked")
    public List<TopicSettingsModel> getTopics() {
        return (List<TopicSettingsModel>) this.getPropertyValue(PROP_TOPICS);
    }

    public void setTopics(List<TopicSettingsModel> topics) {
        this.setPropertyValue(PROP_TOPICS, topics);
    }

    @SuppressWarnings("unchecked")
    public List<EnumProperty> getColumns() {
        return (List<EnumProperty>) this.getPropertyValue(PROP_COLUMNS);
    }

    /**
     * Converts the column entries, in list order, into their ColumnType values; entries set from
     * INDEX and TOPIC yield {INDEX, TOPIC}. The cast assumes every entry holds a ColumnType, as
     * entries built by this class do.
     */
    public ColumnType[] getColumnTypesArray() {
        ColumnType[] result = new ColumnType[getColumns().size()];
        int i = 0;
        for(EnumProperty enumProperty : getColumns()) {
            result[i++] = (ColumnType) enumProperty.getPropertyValue();
        }
        return result;
    }

    public void setColumns(List<EnumProperty> columns) {
        this.setPropertyValue(PROP_COLUMNS, columns);
    }

    /**
     * Wraps each type in a fresh EnumProperty and replaces the whole list, so earlier entries are
     * discarded; an empty array leaves no visible columns.
     */
    public void setColumns(ColumnType[] columnTypes) {
        List<EnumProperty> property = new ArrayList<EnumProperty>();
        for(ColumnType columnType : columnTypes) {
            property.add(new EnumProperty(PROP_COLUMN_TYPE, ColumnType.values(),
                    columnType, ColumnType.stringValues(), this, ""));
        }
        setColumns(property);
    }

    /**
     * Accepts only the four provider types Topic, Instance, DataWriter and DDS_Signal; the type
     * string is compared case-sensitively and must not be null.
     */
    public boolean acceptVizInfoProvider(IVizInfoProvider vizInfoProvider) {
        String providerType = vizInfoProvider.getProviderType();
        if (!providerType.equals("Topic")
                && !providerType.equals("Instance")
                && !providerType.equals("DataWriter")
                && !providerType
                        .equals("DDS_Signal")) {
            return false;
        }
        return true;
    }

    /**
     * Merges the providers into the topic list and stores it. Returns false for a null or empty
     * array, and also when the merged list is still empty (for example only non-topic providers on
     * a model with no topics); otherwise true, even if nothing was added.
     */
    public boolean addVizInfoProviders(IVizInfoProvider[] vizInfoProviders) {
        if(vizInfoProviders == null || vizInfoProviders.length == 0) {
            return false;
        }
        // Works on a copy so the stored list is replaced only by the single setTopics call at the
        // end; matching topics are still changed in place.
        List<TopicSettingsModel> topics = new ArrayList<>(getTopics());
        for(IVizInfoProvider vizInfoProvider : vizInfoProviders) {
            // Providers that carry no topic are skipped.
            if(!(vizInfoProvider instanceof ITopicInfoProvider)) {
                continue;
            }
            TopicSettingsModel topicSettingsModel = null;
            ITopicInfoProvider topicInfoProvider = (ITopicInfoProvider) vizInfoProvider;
            // A topic counts as the same one only when both domain id and topic name match; topic
            // A in domain 0 and topic A in domain 1 give two entries.
            for(TopicSettingsModel existTopic : topics) {
                if(existTopic.getDomainId() == topicInfoProvider.getDomainId() &&
                        existTopic.getTopicName().equals(topicInfoProvider.getTopicName())) {
                    topicSettingsModel = existTopic;
                    break;
                }
            }
            if(topicSettingsModel == null) {
                topicSettingsModel = new TopicSettingsModel();
                topicSettingsModel.setDomainId(((ITopicInfoProvider) vizInfoProvider).getDomainId());
                topicSettingsModel.setTopicName(((ITopicInfoProvider) vizInfoProvider).getTopicName());
                topics.add(topicSettingsModel);
            }
            // For a signal provider, its field path is appended to the topic's sample value fields
            // unless an equal path is already there.
            if(vizInfoProvider instanceof IDDSSignalInfoProvider) {
                List<FieldPathProperty> sampleValueFields = topicSettingsModel.getSampleValueFields();
                FieldPath fieldPath = ((IDDSSignalInfoProvider) vizInfoProvider).getFieldPath();
                boolean hasField = false;
                for(FieldPathProperty fpp : sampleValueFields) {
                    if(fpp.getPropertyValue().equals(fieldPath)) {
                        hasField = true;
                        break;
                    }
                }
                if(!hasField) {
                    // Rebuilds the full array because the setter takes all paths at once: with
                    // existing paths a and b and new path c, the array is {a, b, c}.
                    FieldPath[] pathes = new FieldPath[sampleValueFields.size() + 1];
                    int i = 0;
                    for(FieldPathProperty fpp : sampleValueFields) {
                        pathes[i++] = fpp.getPropertyValue();
                    }
                    pathes[i] = fieldPath;
                    topicSettingsModel.setSampleValueFields(pathes);
                }

            }
        }
        if(topics.isEmpty()) {
            return false;
        }
        setTopics(topics);
        return true;
    }

    /**
     * Uses the same domain id plus topic name match as addVizInfoProviders; providers that are not
     * topic providers never match.
     */
    public boolean containsSameEntity(IVizInfoProvider vizInfoProvider) {
        if (vizInfoProvider instanceof ITopicInfoProvider) {
            for (TopicSettingsModel topicSettingsModel : getTopics()) {
                if (topicSettingsModel.getDomainId() == ((ITopicInfoProvider) vizInfoProvider)
                        .getDomainId()
                        && topicSettingsModel
                                .getTopicName()
                                .equals(((ITopicInfoProvider) vizInfoProvider)
                                        .getTopicName())) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isUsedWithJfaceDataBinding() {
        return true;
    }

    @Override
    public String getTypeId() {
        return TYPE_ID;
    }

}
