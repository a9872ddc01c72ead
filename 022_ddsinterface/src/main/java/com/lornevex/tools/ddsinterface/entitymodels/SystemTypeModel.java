/*
 * Aggregates everything known about one data type in one domain: the topics, data readers and data
 * writers that use it, the serialized-size metrics they report, and the type code each reader or
 * writer publishes. Each add method reads the entity model's description and built-in topic data
 * at once if present, or else attaches a one-shot listener that processes them when they arrive
 * and then detaches itself. Metrics are latched from the first nonzero report and later mismatches
 * are only logged. Type codes are kept per entity key, and whenever more than one distinct code
 * has been seen, every known entity's set of conflicting keys is recomputed. Changes are broadcast
 * as named property-change events.
 */
package com.lornevex.tools.ddsinterface.entitymodels;

import com.lornevex.dds.publication.builtin.PublicationBuiltinTopicData;
import com.lornevex.dds.subscription.builtin.SubscriptionBuiltinTopicData;
import com.lornevex.dds.topic.BuiltinTopicKey_t;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.tools.ddsinterface.utils.BuiltinTopicKeyUtils;
import com.lornevex.tools.ddsinterface.utils.MessageAndSampleInfo;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.AbstractMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

import javax.swing.event.SwingPropertyChangeSupport;

import org.apache.log4j.Logger;

import rti.dds.monitoring.DataReaderDescription;
import rti.dds.monitoring.DataWriterDescription;
import rti.dds.monitoring.TopicDescription;

/**
 * Equality and ordering use only the type name, so two models for the same type name in different
 * domains compare equal.
 */
public class SystemTypeModel implements Comparable<SystemTypeModel> {

    /**
     * UNKNOWN holds until the first reader or writer description reports a key size; it is then
     * fixed to KEYED or UNKEYED and not revisited.
     */
    public enum KeyedStatus {
        KEYED, UNKEYED, UNKNOWN
    }

    private final static Logger logger = Logger.getLogger(SystemTypeModel.class);

    public static final String METRIC_CHANGED_PROPERTY_NAME = "metricChanged";

    public static final String TOPIC_MODEL_ADDED_PROPERTY_NAME = "topicModelAdded";

    public static final String TOPIC_MODEL_REMOVED_PROPERTY_NAME = "topicModelRemoved";

    public static final String DATA_READER_MODEL_ADDED_PROPERTY_NAME = "dataReaderModelAdded";

    public static final String DATA_READER_MODEL_REMOVED_PROPERTY_NAME = "dataReaderModelRemoved";

    public static final String DATA_WRITER_MODEL_ADDED_PROPERTY_NAME = "dataWriterModelAdded";

    public static final String DATA_WRITER_MODEL_REMOVED_PROPERTY_NAME = "dataWriterModelRemoved";

    public static final String TYPE_CODE_ADDED_PROPERTY_NAME = "typeCodeAdded";

    public static final String TYPE_CODE_REMOVED_PROPERTY_NAME = "typeCodeRemoved";

    private final String typeName;

    private final int domainId;

    /**
     * This and the other three size fields use 0 as "not yet known"; the first description
     * carrying a nonzero value sets each one.
     */
    private int minSampleSerializedSize;

    private int maxSampleSerializedSize;

    private int maxKeySerializedSize;

    private int typeCodeSerializedSize;

    private KeyedStatus keyedStatus;

    private final List<TopicModel> associatedTopicModels;

    private final List<DataReaderModel> associatedDataReaderModels;

    private final List<DataWriterModel> associatedDataWriterModels;

    /**
     * Ordered by the key comparator from BuiltinTopicKeyUtils, which also decides which keys count
     * as duplicates in addAssociatedTypeCode.
     */
    private final SortedMap<BuiltinTopicKey_t, TypeCode> associatedTypeCodes;

    /**
     * Distinct type codes gathered from associatedTypeCodes, compared by TypeCode equals and
     * hashCode; its size decides whether conflict detection runs.
     */
    private final Set<TypeCode> referenceTypeCodes;

    /**
     * Each of these five listeners is shared by every entity model of its kind, and each detaches
     * itself from the one model that fired it, so it reacts at most once per model.
     */
    private final PropertyChangeListener topicDescriptionListener;

    private final PropertyChangeListener dataReaderDescriptionListener;

    private final PropertyChangeListener dataWriterDescriptionListener;

    private final PropertyChangeListener subscriptionBuiltinDataListener;

    private final PropertyChangeListener publicationBuiltinDataListener;

    private final PropertyChangeSupport propertyChangeSupport;

    /**
     * All metrics start at 0 and keyedStatus at UNKNOWN, so nothing is known until descriptions
     * arrive through the add methods. A null type name is rejected because equals, compareTo and
     * the validation in processTopicDescription all dereference it.
     */
    public SystemTypeModel(final String typeName, final int domainId) {
        if (typeName == null) {
            throw new IllegalArgumentException("typeName cannot be null");
        }

        this.typeName = typeName;
        this.domainId = domainId;

        this.minSampleSerializedSize = 0;
        this.maxSampleSerializedSize = 0;
        this.maxKeySerializedSize = 0;
        this.typeCodeSerializedSize = 0;
        this.keyedStatus = KeyedStatus.UNKNOWN;
        this.associatedTopicModels = new LinkedList<TopicModel>();
        this.associatedDataReaderModels = new LinkedList<DataReaderModel>();
        this.associatedDataWriterModels = new LinkedList<DataWriterModel>();
        this.associatedTypeCodes = new TreeMap<BuiltinTopicKey_t, TypeCode>(
                BuiltinTopicKeyUtils.BuiltinTopicKey_tComparator);
        this.referenceTypeCodes = new HashSet<TypeCode>();
        this.topicDescriptionListener = new PropertyChangeListener() {

            @Override
            public void propertyChange(final PropertyChangeEvent event) {
                // The cast relies on the topic model firing its description property with a
                // MessageAndSampleInfo of TopicDescription as the new value.
                SystemTypeModel.this.processTopicDescription((MessageAndSampleInfo<TopicDescription>) event
                        .getNewValue());
                final TopicModel topicModel = (TopicModel) event.getSource();
                // Removing the listener right after processing makes it one-shot, so a later
                // description update on the same topic is not applied again.
                topicModel.removePropertyChangeListener(topicModel.getDescriptionPropertyName(), this);
            }
        };
        this.dataReaderDescriptionListener = new PropertyChangeListener() {
            @Override
            public void propertyChange(final PropertyChangeEvent event) {
                SystemTypeModel.this
                        .processDataReaderDescription((MessageAndSampleInfo<DataReaderDescription>) event.getNewValue());
                final DataReaderModel dataReaderModel = (DataReaderModel) event.getSource();
                dataReaderModel.removePropertyChangeListener(dataReaderModel.getDescriptionPropertyName(), this);
            }
        };
        this.dataWriterDescriptionListener = new PropertyChangeListener() {
            @Override
            public void propertyChange(final PropertyChangeEvent event) {
                SystemTypeModel.this
                        .processDataWriterDescription((MessageAndSampleInfo<DataWriterDescription>) event.getNewValue());
                final DataWriterModel dataWriterModel = (DataWriterModel) event.getSource();
                dataWriterModel.removePropertyChangeListener(dataWriterModel.getDescriptionPropertyName(), this);
            }
        };
        this.subscriptionBuiltinDataListener = new PropertyChangeListener() {
            @Override
            public void propertyChange(final PropertyChangeEvent event) {
                final DataReaderModel dataReaderModel = (DataReaderModel) event.getSource();
                final MessageAndSampleInfo<SubscriptionBuiltinTopicData> subscriptionBuiltinData = (MessageAndSampleInfo<SubscriptionBuiltinTopicData>) event
                        .getNewValue();
                // The source's key, not a key from the sample, indexes the type code, so add and
                // remove for the same model use the same map entry; a null type_code is dropped by
                // addAssociatedTypeCode.
                SystemTypeModel.this.addAssociatedTypeCode(dataReaderModel.getKey(),
                        subscriptionBuiltinData.message.type_code);
                dataReaderModel.removePropertyChangeListener(dataReaderModel.getBuiltinTopicDataPropertyName(), this);
            }
        };
        this.publicationBuiltinDataListener = new PropertyChangeListener() {
            @Override
            public void propertyChange(final PropertyChangeEvent event) {
                final DataWriterModel dataWriterModel = (DataWriterModel) event.getSource();
                final MessageAndSampleInfo<PublicationBuiltinTopicData> publicationBuiltinData = (MessageAndSampleInfo<PublicationBuiltinTopicData>) event
                        .getNewValue();
                SystemTypeModel.this.addAssociatedTypeCode(dataWriterModel.getKey(),
                        publicationBuiltinData.message.type_code);
                dataWriterModel.removePropertyChangeListener(dataWriterModel.getBuiltinTopicDataPropertyName(), this);
            }
        };
        // With the Swing variant and notifyOnEDT set to true, events are delivered on the Swing
        // event dispatch thread, so UI listeners can update components directly.
        this.propertyChangeSupport = SystemEntities.useSwingPropertyChangeSupport ? new SwingPropertyChangeSupport(
                this, true) : new PropertyChangeSupport(this);
    }

    public void addPropertyChangeListener(final PropertyChangeListener listener) {
        this.propertyChangeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(final PropertyChangeListener listener) {
        this.propertyChangeSupport.removePropertyChangeListener(listener);
    }

    public String getTypeName() {
        return this.typeName;
    }

    public int getDomainId() {
        return this.domainId;
    }

    /**
     * When the description is already present it is applied before the added event fires;
     * otherwise it is applied later from the listener. LinkedList.add always returns true, so the
     * same topic added twice is listed twice and the event fires each time.
     */
    public void addAssociatedTopicModel(final TopicModel topicModel) {
        final MessageAndSampleInfo<TopicDescription> m = topicModel.getDescription();
        if (m == null) {
            topicModel.addPropertyChangeListener(topicModel.getDescriptionPropertyName(), this.topicDescriptionListener);
        } else {
            this.processTopicDescription(m);
        }
        if (this.associatedTopicModels.add(topicModel) && this.propertyChangeSupport.hasListeners(TOPIC_MODEL_ADDED_PROPERTY_NAME)) {
            this.propertyChangeSupport.firePropertyChange(TOPIC_MODEL_ADDED_PROPERTY_NAME, null, topicModel);
        }
    }

    /**
     * Removes only the first equal occurrence and fires the removed event only when something was
     * actually removed.
     */
    public boolean removeAssociatedTopicModel(final TopicModel topicModel) {
        final boolean removed = this.associatedTopicModels.remove(topicModel);
        if (removed && this.propertyChangeSupport.hasListeners(TOPIC_MODEL_REMOVED_PROPERTY_NAME)) {
            this.propertyChangeSupport.firePropertyChange(TOPIC_MODEL_REMOVED_PROPERTY_NAME, topicModel, null);
        }
        return removed;
    }

    /**
     * Returns the internal list itself, so changes made by a caller alter this model without
     * firing any event.
     */
    public List<TopicModel> getAssociatedTopicModels() {
        return this.associatedTopicModels;
    }

    /**
     * A type-name mismatch is only logged; the description's sizes are still used.
     */
    private void processTopicDescription(final MessageAndSampleInfo<TopicDescription> topicDescription) {
        // Validation
        if (!this.typeName.equals(topicDescription.message.type_name)) {
            logger.warn("topic description for : "
                    + BuiltinTopicKeyUtils.builtinKeyToString(topicDescription.message.entity_key) + " has a "
                    + "type name of '" + topicDescription.message.type_name + "' while this model has a type name of '"
                    + this.typeName + "'.");
        }
        // Latches the type code size on first use. Firing with old value 0 means a reported size
        // of 0 produces an equal old and new value, which PropertyChangeSupport does not deliver,
        // and leaves the field at 0 so the next description can set it. Example: first report 512
        // sets the field and fires 0 to 512; a later report of 600 only logs at debug level.
        if (this.typeCodeSerializedSize == 0) {
            this.typeCodeSerializedSize = topicDescription.message.tc_serialized_size;
            if (this.propertyChangeSupport.hasListeners(METRIC_CHANGED_PROPERTY_NAME)) {
                this.propertyChangeSupport.firePropertyChange(METRIC_CHANGED_PROPERTY_NAME, 0,
                        this.typeCodeSerializedSize);
            }
        } else if (this.typeCodeSerializedSize != topicDescription.message.tc_serialized_size) {
            if (logger.isDebugEnabled()) {
                logger.debug("topic description for : "
                        + BuiltinTopicKeyUtils.builtinKeyToString(topicDescription.message.entity_key) + " has a "
                        + "type code size of '" + topicDescription.message.tc_serialized_size
                        + "' while this model has a " + "type code size of '" + this.typeCodeSerializedSize + "'.");
            }
        }
    }

    /**
     * Three steps in order: apply the reader's size metrics (now or when its description arrives),
     * add it and fire the added event, then record its type code (now or when built-in data
     * arrives).
     */
    public void addAssociatedDataReaderModel(final DataReaderModel dataReaderModel) {
        final MessageAndSampleInfo<DataReaderDescription> m = dataReaderModel.getDescription();
        if (m == null) {
            dataReaderModel.addPropertyChangeListener(dataReaderModel.getDescriptionPropertyName(),
                    this.dataReaderDescriptionListener);
        } else {
            this.processDataReaderDescription(m);
        }
        if (this.associatedDataReaderModels.add(dataReaderModel)
                && this.propertyChangeSupport.hasListeners(DATA_READER_MODEL_ADDED_PROPERTY_NAME)) {
            this.propertyChangeSupport
                    .firePropertyChange(DATA_READER_MODEL_ADDED_PROPERTY_NAME, null, dataReaderModel);
        }
        final MessageAndSampleInfo<SubscriptionBuiltinTopicData> subscriptionBuiltinData = dataReaderModel
                .getBuiltinTopicData();
        if (subscriptionBuiltinData == null) {
            dataReaderModel.addPropertyChangeListener(dataReaderModel.getBuiltinTopicDataPropertyName(),
                    this.subscriptionBuiltinDataListener);
        } else {
            this.addAssociatedTypeCode(dataReaderModel.getKey(), subscriptionBuiltinData.message.type_code);
        }
    }

    /**
     * The type code entry is dropped only if built-in data is present now. A reader removed while
     * its type code is still pending keeps its one-shot listener, which can add the code after
     * removal.
     */
    public boolean removeAssociatedDataReaderModel(final DataReaderModel dataReaderModel) {
        final boolean removed = this.associatedDataReaderModels.remove(dataReaderModel);
        if (removed) {
            if (this.propertyChangeSupport.hasListeners(DATA_READER_MODEL_REMOVED_PROPERTY_NAME)) {
                this.propertyChangeSupport.firePropertyChange(DATA_READER_MODEL_REMOVED_PROPERTY_NAME, dataReaderModel,
                        null);
            }
            final MessageAndSampleInfo<SubscriptionBuiltinTopicData> subscriptionBuiltinData = dataReaderModel
                    .getBuiltinTopicData();
            if (subscriptionBuiltinData != null) {
                this.removeAssociatedTypeCode(dataReaderModel.getKey());
            }
        }
        return removed;
    }

    /**
     * Live internal list, not a copy.
     */
    public List<DataReaderModel> getAssociatedDataReaders() {
        return this.associatedDataReaderModels;
    }

    /**
     * Latches each of the three sizes independently under the same rule as the type code size: 0
     * means unset, the first incoming value is stored, later differing values are only logged.
     * Readers and writers feed the same fields, so whichever description arrives first sets them.
     */
    private void processSerializedSizes(final CyneVo.BuiltinTopicKey_t entityKey, final int minSampleSerializedSize,
            final int maxSampleSerializedSize, final int maxKeySerializedSize) {
        // Validation:

        // Min Serialized Size
        if (this.minSampleSerializedSize == 0) {
            // If the incoming value is 0 the field stays unset and the event with old and new both
            // 0 is not delivered.
            this.minSampleSerializedSize = minSampleSerializedSize;
            if (this.propertyChangeSupport.hasListeners(METRIC_CHANGED_PROPERTY_NAME)) {
                this.propertyChangeSupport.firePropertyChange(METRIC_CHANGED_PROPERTY_NAME, 0,
                        this.minSampleSerializedSize);
            }
        } else {
            if (this.minSampleSerializedSize != minSampleSerializedSize) {
                if (logger.isDebugEnabled()) {
                    logger.debug("description for : " + BuiltinTopicKeyUtils.builtinKeyToString(entityKey)
                            + " has a min serialized size of '" + minSampleSerializedSize
                            + "' while this model has a min serialized " + "size of '" + this.minSampleSerializedSize
                            + "'.");
                }
            }
        }

        if (this.maxSampleSerializedSize == 0) {
            this.maxSampleSerializedSize = maxSampleSerializedSize;
            if (this.propertyChangeSupport.hasListeners(METRIC_CHANGED_PROPERTY_NAME)) {
                this.propertyChangeSupport.firePropertyChange(METRIC_CHANGED_PROPERTY_NAME, 0,
                        this.maxSampleSerializedSize);
            }
        } else {
            if (this.maxSampleSerializedSize != maxSampleSerializedSize) {
                if (logger.isDebugEnabled()) {
                    logger.debug("description for : " + BuiltinTopicKeyUtils.builtinKeyToString(entityKey)
                            + " has a max serialized size of '" + maxSampleSerializedSize
                            + "' while this model has a max serialized " + "size of '" + this.maxSampleSerializedSize
                            + "'.");
                }
            }
        }

        // Key size mismatches are logged as warnings rather than debug messages like the sample
        // sizes.
        if (this.maxKeySerializedSize == 0) {
            this.maxKeySerializedSize = maxKeySerializedSize;
            if (this.keyedStatus == KeyedStatus.UNKNOWN) {
                // keyedStatus is decided by the first report that reaches this branch. Example: a
                // reader reports key size 0, so status becomes UNKEYED while the field stays 0; a
                // later writer reporting 16 stores 16, but status remains UNKEYED because it is no
                // longer UNKNOWN.
                this.keyedStatus = (this.maxKeySerializedSize > 0) ? KeyedStatus.KEYED : KeyedStatus.UNKEYED;
            }
            if (this.propertyChangeSupport.hasListeners(METRIC_CHANGED_PROPERTY_NAME)) {
                this.propertyChangeSupport.firePropertyChange(METRIC_CHANGED_PROPERTY_NAME, 0, this.maxKeySerializedSize);
            }
        } else {
            if (this.maxKeySerializedSize != maxKeySerializedSize) {
                logger.warn("description for : " + BuiltinTopicKeyUtils.builtinKeyToString(entityKey)
                        + " has a max serialized key size of '" + maxKeySerializedSize
                        + "' while this model has a max serialized key " + "size of '" + this.maxKeySerializedSize
                        + "'.");
            }
        }
    }

    /**
     * Passes the entity key along only for log messages; the three sizes go straight into the
     * shared latching logic.
     */
    private void processDataReaderDescription(final MessageAndSampleInfo<DataReaderDescription> dataReaderDescription) {
        this.processSerializedSizes(
                dataReaderDescription.message.entity_key,
                dataReaderDescription.message.serialized_sample_min_size,
                dataReaderDescription.message.serialized_sample_max_size,
                dataReaderDescription.message.serialized_key_max_size);
    }

    /**
     * Mirrors addAssociatedDataReaderModel for writers: metrics first, then the added event, then
     * the writer's published type code or a one-shot listener for it.
     */
    public void addAssociatedDataWriterModel(final DataWriterModel dataWriterModel) {
        final MessageAndSampleInfo<DataWriterDescription> m = dataWriterModel.getDescription();
        if (m == null) {
            dataWriterModel.addPropertyChangeListener(dataWriterModel.getDescriptionPropertyName(),
                    this.dataWriterDescriptionListener);
        } else {
            this.processDataWriterDescription(m);
        }
        if (this.associatedDataWriterModels.add(dataWriterModel)
                && this.propertyChangeSupport.hasListeners(DATA_WRITER_MODEL_ADDED_PROPERTY_NAME)) {
            this.propertyChangeSupport
                    .firePropertyChange(DATA_WRITER_MODEL_ADDED_PROPERTY_NAME, null, dataWriterModel);
        }
        final MessageAndSampleInfo<PublicationBuiltinTopicData> publicationBuiltinData = dataWriterModel
                .getBuiltinTopicData();
        if (publicationBuiltinData == null) {
            dataWriterModel.addPropertyChangeListener(dataWriterModel.getBuiltinTopicDataPropertyName(),
                    this.publicationBuiltinDataListener);
        } else {
            this.addAssociatedTypeCode(dataWriterModel.getKey(), publicationBuiltinData.message.type_code);
        }
    }

    /**
     * As for readers, the type code is removed only when built-in data is already present on the
     * writer.
     */
    public boolean removeAssociatedDataWriterModel(final DataWriterModel dataWriterModel) {
        final boolean removed = this.associatedDataWriterModels.remove(dataWriterModel);
        if (removed) {
            if (this.propertyChangeSupport.hasListeners(DATA_WRITER_MODEL_REMOVED_PROPERTY_NAME)) {
                this.propertyChangeSupport.firePropertyChange(DATA_WRITER_MODEL_REMOVED_PROPERTY_NAME, dataWriterModel,
                        null);
            }
            final MessageAndSampleInfo<PublicationBuiltinTopicData> publicationBuiltinData = dataWriterModel
                    .getBuiltinTopicData();
            if (publicationBuiltinData != null) {
                this.removeAssociatedTypeCode(dataWriterModel.getKey());
            }
        }
        return removed;
    }

    public List<DataWriterModel> getAssociatedDataWriters() {
        return this.associatedDataWriterModels;
    }

    private void processDataWriterDescription(final MessageAndSampleInfo<DataWriterDescription> dataWriterDescription) {
        this.processSerializedSizes(
                dataWriterDescription.message.entity_key,
                dataWriterDescription.message.serialized_sample_min_size,
                dataWriterDescription.message.serialized_sample_max_size,
                dataWriterDescription.message.serialized_key_max_size);
    }

    /**
     * Keeps the first type code seen for each key; a later call with the same key is ignored with
     * no event. Reference codes and conflicts are refreshed only when a new key is stored.
     */
    public void addAssociatedTypeCode(final BuiltinTopicKey_t key, final TypeCode typeCode) {
        // entities without a published type code are skipped
        if (typeCode == null) {
            return;
        }
        if (!this.associatedTypeCodes.keySet().contains(key)) {
            this.associatedTypeCodes.put(key, typeCode);
            // The added event carries the key and type code together as a map entry, since
            // listeners need both.
            final AbstractMap.SimpleEntry<BuiltinTopicKey_t, TypeCode> entry = new AbstractMap.SimpleEntry<BuiltinTopicKey_t, TypeCode>(key,
                    typeCode);
            if (this.propertyChangeSupport.hasListeners(TYPE_CODE_ADDED_PROPERTY_NAME)) {
                this.propertyChangeSupport.firePropertyChange(TYPE_CODE_ADDED_PROPERTY_NAME, null, entry);
            }
            this.updateReferenceTypeCodes();
        }
    }

    /**
     * Adds every code now in the map to the reference set, then runs conflict detection only once
     * at least two distinct codes have been seen. Example: three entities all with equal codes
     * leave the set at size 1, so no conflicts are computed.
     */
    private void updateReferenceTypeCodes() {
        for (final TypeCode typeCode : this.associatedTypeCodes.values()) {
            this.referenceTypeCodes.add(typeCode);
        }

        if (this.referenceTypeCodes.size() > 1) {
            this.updateTypeConflicts();
        }
    }

    /**
     * For each key whose entity is found in the SystemEntities registry, collects every other key
     * whose type code is not equal to its own and replaces that entity's conflict set with it.
     * Example: A and B with code t1 and C with t2 give A {C}, B {C} and C {A, B}. The nested loop
     * costs n squared comparisons for n keys.
     */
    private void updateTypeConflicts() {

        for (final Map.Entry<BuiltinTopicKey_t, TypeCode> entry : this.associatedTypeCodes.entrySet()) {
            final SystemEntityModel entityModel = SystemEntities.getInstance().getEntity(entry.getKey());

            // Keys with no registered entity get no conflict set, but still count as conflicts for
            // the others.
            if (entityModel == null) {
                continue;
            }

            final Set<BuiltinTopicKey_t> typeConflicts = new HashSet<BuiltinTopicKey_t>();

            for (final Map.Entry<BuiltinTopicKey_t, TypeCode> compareToEntry : this.associatedTypeCodes.entrySet()) {
                if (entry.getKey().equals(compareToEntry.getKey())) {
                    continue;
                }

                if (entry.getValue().equals(compareToEntry.getValue())) {
                    continue;
                }

                // else there is a conflict
                typeConflicts.add(compareToEntry.getKey());
            }
            // A fresh set is built for each entity, so entities never share one mutable conflict
            // set.
            entityModel.setTypeConflicts(typeConflicts);
        }

    }

    /**
     * Returns whether the key had a type code. The removed event carries only the key, as the old
     * value.
     */
    public boolean removeAssociatedTypeCode(final BuiltinTopicKey_t key) {
        final boolean removed = this.associatedTypeCodes.remove(key) != null;
        if (removed) {
            if (this.propertyChangeSupport.hasListeners(TYPE_CODE_REMOVED_PROPERTY_NAME)) {
                this.propertyChangeSupport.firePropertyChange(TYPE_CODE_REMOVED_PROPERTY_NAME, key, null);
            }
            // Conflicts are recomputed for the remaining keys only when the reference set holds
            // more than one code, so the removed entity's own conflict set is left as it was.
            this.updateReferenceTypeCodes();
        }
        return removed;
    }

    /**
     * Returns the internal sorted map, so caller edits bypass events and conflict updates.
     */
    public SortedMap<BuiltinTopicKey_t, TypeCode> getAssociatedTypeCodes() {
        return this.associatedTypeCodes;
    }

    public int getMinSampleSerializedSize() {
        return this.minSampleSerializedSize;
    }

    public int getMaxSampleSerializedSize() {
        return this.maxSampleSerializedSize;
    }

    public int getMaxKeySerializedSize() {
        return this.maxKeySerializedSize;
    }

    public int getTypeCodeSerializedSize() {
        return this.typeCodeSerializedSize;
    }

    /**
     * Stays UNKNOWN until a reader or writer description has been processed.
     */
    public KeyedStatus getKeyedStatus() {
        return this.keyedStatus;
    }

    @Override
    public boolean equals(final Object other) {
        if (other instanceof SystemTypeModel) {
            return this.typeName.equals(((SystemTypeModel) other).typeName);
        }
        return false;
    }

    /**
     * Alphabetical by type name, matching equals, which also ignores the domain.
     */
    @Override
    public int compareTo(final SystemTypeModel other) {
        return this.typeName.compareTo(other.typeName);
    }
}
