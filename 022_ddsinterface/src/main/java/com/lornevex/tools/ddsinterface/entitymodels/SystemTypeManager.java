/*
 * Keeps a registry of the data types seen on each DDS domain, keyed by domain id and then type
 * name, built from the topic, data reader and data writer models held by the SystemEntities
 * singleton. The constructor runs every existing entity through handleEntityCreated and then
 * subscribes to entity creation and removal events. An entity whose description is already present
 * is linked to its type at once; otherwise a one-shot listener links it when the description first
 * arrives. A type is dropped once no reader, writer, topic or type code remains associated with
 * it, and type creation and removal are announced to registered listeners.
 */
package com.lornevex.tools.ddsinterface.entitymodels;

import com.lornevex.tools.ddsinterface.utils.MessageAndSampleInfo;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Collection;
import java.util.Collections;
import java.util.SortedMap;
import java.util.TreeMap;

import javax.swing.event.SwingPropertyChangeSupport;

import org.apache.log4j.Logger;

import rti.dds.monitoring.DataReaderDescription;
import rti.dds.monitoring.DataWriterDescription;
import rti.dds.monitoring.TopicDescription;

public class SystemTypeManager {
    private static final Logger    logger                        = Logger
                                                                         .getLogger(SystemTypeManager.class);

    /**
     * Fired with a null old value and the new SystemTypeModel as the new value, when a model is
     * first put in the map for a domain and type name pair.
     */
    public static final String SYSTEM_TYPE_CREATED_PROPERTY_NAME = "systemTypeCreated";

    /**
     * Fired with the removed SystemTypeModel as the old value and null as the new value, just
     * before the model leaves the map.
     */
    public static final String SYSTEM_TYPE_REMOVED_PROPERTY_NAME = "systemTypeRemoved";


    private final EntityHandler entityHandler;

    private final PropertyChangeListener topicDescriptionListener;

    private final PropertyChangeListener dataReaderDescriptionListener;

    private final PropertyChangeListener dataWriterDescriptionListener;

    private final PropertyChangeSupport propertyChangeSupport;

    /**
     * The outer key is the domain id and the inner key is the type name. Both are TreeMaps, so
     * iteration runs in ascending domain id and type name order. Inner maps are created on demand
     * and stay in place after their last type is removed.
     */
    private final SortedMap<Integer, SortedMap<String, SystemTypeModel>> allSystemTypes = new TreeMap<Integer, SortedMap<String, SystemTypeModel>>();


    public SystemTypeManager() {
        this.entityHandler = new EntityHandler();
        // One listener instance is shared by all topics still waiting for a description; the event
        // source tells it which topic fired.
        this.topicDescriptionListener = new PropertyChangeListener() {
            @SuppressWarnings("unchecked")
            public void propertyChange(final PropertyChangeEvent event) {
                final TopicModel topicModel = (TopicModel) event.getSource();
                processTopicDescription(topicModel, (MessageAndSampleInfo<TopicDescription>) event.getNewValue());
                // The listener unregisters itself after the first description, so later
                // description changes on the same topic are not processed again.
                topicModel.removePropertyChangeListener(topicModel.getDescriptionPropertyName(), this);
            }
        };

        this.dataReaderDescriptionListener = new PropertyChangeListener() {
            @SuppressWarnings("unchecked")
            public void propertyChange(final PropertyChangeEvent event) {
                final DataReaderModel dataReaderModel = (DataReaderModel) event.getSource();
                processDataReaderDescription(dataReaderModel, (MessageAndSampleInfo<DataReaderDescription>) event.getNewValue());
                dataReaderModel.removePropertyChangeListener(dataReaderModel.getDescriptionPropertyName(), this);
            }
        };

        this.dataWriterDescriptionListener = new PropertyChangeListener() {
            @SuppressWarnings("unchecked")
            public void propertyChange(final PropertyChangeEvent event) {
                final DataWriterModel dataWriterModel = (DataWriterModel) event.getSource();
                processDataWriterDescription(dataWriterModel, (MessageAndSampleInfo<DataWriterDescription>) event.getNewValue());
                dataWriterModel.removePropertyChangeListener(dataWriterModel.getDescriptionPropertyName(), this);
            }
        };

        // The Swing variant is built with its notify-on-EDT flag set, so this manager's events are
        // delivered on the event dispatch thread. The flag on SystemEntities chooses which variant
        // is used.
        this.propertyChangeSupport = SystemEntities.useSwingPropertyChangeSupport ? new SwingPropertyChangeSupport(this, true)
                                                                 : new PropertyChangeSupport(this);

        // Existing entities are processed before subscribing, so their types are built without
        // waiting for a creation event.
        for (final SystemEntityModel entityModel : SystemEntities.getInstance().getAllEntities())
            handleEntityCreated(entityModel);

        // The same handler serves both property names and dispatches on the name inside.
        SystemEntities.getInstance().addPropertyChangeListener("entityCreated", this.entityHandler);
        SystemEntities.getInstance().addPropertyChangeListener("entityRemoved", this.entityHandler);
    }


    /**
     * Returns null when the domain has no map yet or the type name is not in it; unlike
     * findOrMakeSystemTypeModel, this never creates a model.
     */
    public SystemTypeModel getSystemTypeModel(final int domainId, final String typeName) {
        SystemTypeModel systemTypeModel = null;

        final SortedMap<String, SystemTypeModel> domainTypes = this.allSystemTypes.get(Integer.valueOf(domainId));
        if (domainTypes != null) {
            systemTypeModel = domainTypes.get(typeName);
        }

        return systemTypeModel;
    }


    /**
     * Get the number of system types discovered for a particular domain.
     *
     * @param domainId the domain Id to count system types for.
     * @return the number of system types discovered for the provided domain.  zero if no system
     *         types published for the provided domain.
     */
    public int getSystemTypeCount(final int domainId) {
        final SortedMap<String, SystemTypeModel> systemTypes = this.allSystemTypes.get(Integer.valueOf(domainId));
        if (systemTypes != null) {
            return systemTypes.size();
        }

        return 0;
    }


    /**
     * Get the discovered system type models for a particular domain.
     *
     * @param domainId the domain Id to retrieve system type models for.
     * @return the collection of discovered system type models for the provided domain.  an empty
     *         collection if no system types have been published for the provided domain.
     */
    public Collection<SystemTypeModel> getSystemTypeModels(final int domainId) {
        // Returns the map's live values view, ordered by type name. A domain with no map gets the
        // shared empty list instead.
        final SortedMap<String, SystemTypeModel> typeModels = this.allSystemTypes.get(Integer.valueOf(domainId));
        if (typeModels == null) return Collections.emptyList();
        return typeModels.values();
    }


    public void addPropertyChangeListener(final PropertyChangeListener listener) {
        this.propertyChangeSupport.addPropertyChangeListener(listener);
    }


    public void removePropertyChangeListener(final PropertyChangeListener listener) {
        this.propertyChangeSupport.removePropertyChangeListener(listener);
    }


    private void processTopicDescription(final TopicModel topicModel, final MessageAndSampleInfo<TopicDescription> topicDescription) {
        final SystemTypeModel systemTypeModel = findOrMakeSystemTypeModel(topicModel.getDomainId(), topicModel.getTypeName());
        systemTypeModel.addAssociatedTopicModel(topicModel);
    }


    private void processDataReaderDescription(final DataReaderModel dataReaderModel, final MessageAndSampleInfo<DataReaderDescription> dataReaderDescription) {
        final SystemTypeModel systemTypeModel = findOrMakeSystemTypeModel(dataReaderModel.getDomainId(), dataReaderModel.getTypeName());
        systemTypeModel.addAssociatedDataReaderModel(dataReaderModel);
    }


    private void processDataWriterDescription(final DataWriterModel dataWriterModel, final MessageAndSampleInfo<DataWriterDescription> dataWriterDescription) {
        final SystemTypeModel systemTypeModel = findOrMakeSystemTypeModel(dataWriterModel.getDomainId(), dataWriterModel.getTypeName());
        systemTypeModel.addAssociatedDataWriterModel(dataWriterModel);
    }


    /**
     * The domain's inner map is created first, so the put below always has a map. The new model is
     * stored before the created event fires, so listeners can already reach it through
     * getSystemTypeModel.
     */
    private SystemTypeModel findOrMakeSystemTypeModel(final int domainId, final String typeName) {
        SystemTypeModel systemTypeModel = null;

        SortedMap<String, SystemTypeModel> systemTypes = this.allSystemTypes.get(Integer.valueOf(domainId));
        if (systemTypes == null) {
            systemTypes = new TreeMap<String, SystemTypeModel>();
            this.allSystemTypes.put(Integer.valueOf(domainId), systemTypes);
        }

        // Example: a topic of type Foo in domain 0 arrives without a description.
        // handleEntityCreated calls this with (0, "Foo"), no model is found, one is made and
        // systemTypeCreated fires. When the description arrives later, the same call finds that
        // model and no second event fires.
        systemTypeModel = findSystemTypeModel(domainId, typeName);
        if (systemTypeModel == null) {
            systemTypeModel = new SystemTypeModel(typeName, domainId);
            systemTypes.put(typeName, systemTypeModel);
            // hasListeners is true if any listener is registered for all properties or for this
            // name, so the check only skips firing when nobody would receive the event.
            if (this.propertyChangeSupport.hasListeners(SYSTEM_TYPE_CREATED_PROPERTY_NAME))
                this.propertyChangeSupport.firePropertyChange(SYSTEM_TYPE_CREATED_PROPERTY_NAME, null, systemTypeModel);
        }

        return systemTypeModel;
    }


    private SystemTypeModel findSystemTypeModel(final int domainId, final String typeName) {
        // A null type name gives null here rather than reaching TreeMap.get, which rejects null
        // keys under natural ordering.
        if (typeName == null) return null;

        SystemTypeModel systemTypeModel = null;

        final SortedMap<String, SystemTypeModel> systemTypes = this.allSystemTypes.get(Integer.valueOf(domainId));
        if (systemTypes != null) {
            systemTypeModel = systemTypes.get(typeName);
        }

        return systemTypeModel;
    }


    /**
     * Receives both entityCreated and entityRemoved from SystemEntities; any other property name
     * is ignored.
     */
    private class EntityHandler implements PropertyChangeListener {
        public void propertyChange(final PropertyChangeEvent event) {
            if (event.getPropertyName().equals("entityCreated")) {
                final SystemEntityModel entityModel = (SystemEntityModel) event.getNewValue();
                handleEntityCreated(entityModel);
            } else if (event.getPropertyName().equals("entityRemoved")){
                // For removal the entity comes as the old value, whereas creation carries it as
                // the new value. Entities of kinds other than these three are ignored.
                final SystemEntityModel entityModel = (SystemEntityModel) event.getOldValue();
                if (entityModel instanceof TopicModel) {
                    removeTopicModel((TopicModel) entityModel);
                } else if (entityModel instanceof DataReaderModel) {
                    removeDataReaderModel((DataReaderModel) entityModel);
                } else if (entityModel instanceof DataWriterModel) {
                    removeDataWriterModel((DataWriterModel) entityModel);
                }
            }
        }
    }

    private void handleEntityCreated(final SystemEntityModel entityModel) {
        // Integer.MIN_VALUE marks that the entity was none of the three handled kinds, so the type
        // step at the end is skipped.
        int domainId = Integer.MIN_VALUE;
        String typeName = null;
        if (entityModel instanceof TopicModel) {
            final TopicModel topicModel = (TopicModel) entityModel;
            domainId = topicModel.getDomainId();
            typeName = topicModel.getTypeName();
            final MessageAndSampleInfo<TopicDescription> topicDescription = topicModel.getDescription();
            if (topicDescription != null) {
                processTopicDescription(topicModel, topicDescription);
            } else {
                // With no description yet, the code waits for one on the entity's own description
                // property instead of linking the entity now.
                entityModel.addPropertyChangeListener(entityModel.getDescriptionPropertyName(), this.topicDescriptionListener);
            }
        } else if (entityModel instanceof DataReaderModel) {
            final DataReaderModel dataReaderModel = (DataReaderModel) entityModel;
            domainId = dataReaderModel.getDomainId();
            typeName = dataReaderModel.getTypeName();
            final MessageAndSampleInfo<DataReaderDescription> dataReaderDescription = dataReaderModel.getDescription();
            if (dataReaderDescription != null) {
                processDataReaderDescription(dataReaderModel, dataReaderDescription);
            } else {
                entityModel.addPropertyChangeListener(entityModel.getDescriptionPropertyName(), this.dataReaderDescriptionListener);
            }
        } else if (entityModel instanceof DataWriterModel) {
            final DataWriterModel dataWriterModel = (DataWriterModel) entityModel;
            domainId = dataWriterModel.getDomainId();
            typeName = dataWriterModel.getTypeName();
            final MessageAndSampleInfo<DataWriterDescription> dataWriterDescription = dataWriterModel.getDescription();
            if (dataWriterDescription != null) {
                processDataWriterDescription(dataWriterModel, dataWriterDescription);
            } else {
                entityModel.addPropertyChangeListener(entityModel.getDescriptionPropertyName(), this.dataWriterDescriptionListener);
            }
        }

        // The type model is made here even while the description is pending, so a type appears as
        // soon as any entity naming it is seen. When the description was already present, this
        // call only finds the model made just above.
        if (domainId != Integer.MIN_VALUE && typeName != null) {
            findOrMakeSystemTypeModel(domainId, typeName);
        }
    }

    private void removeTopicModel(final TopicModel topicModel) {
        final SystemTypeModel systemTypeModel = findSystemTypeModel(topicModel.getDomainId(), topicModel.getTypeName());
        if (systemTypeModel != null) {
            systemTypeModel.removeAssociatedTopicModel(topicModel);
            // After the topic is unlinked, the type is checked and dropped if nothing else refers
            // to it.
            checkTypeForRemoval(systemTypeModel, topicModel.getDomainId());
        }
    }

    private void removeDataReaderModel(final DataReaderModel dataReaderModel) {
        final SystemTypeModel systemTypeModel = findSystemTypeModel(dataReaderModel.getDomainId(), dataReaderModel.getTypeName());
        if (systemTypeModel != null) {
            systemTypeModel.removeAssociatedDataReaderModel(dataReaderModel);
            checkTypeForRemoval(systemTypeModel, dataReaderModel.getDomainId());
        }
    }

    private void removeDataWriterModel(final DataWriterModel dataWriterModel) {
        final SystemTypeModel systemTypeModel = findSystemTypeModel(dataWriterModel.getDomainId(), dataWriterModel.getTypeName());
        if (systemTypeModel != null) {
            systemTypeModel.removeAssociatedDataWriterModel(dataWriterModel);
            checkTypeForRemoval(systemTypeModel, dataWriterModel.getDomainId());
        }
    }

    private void checkTypeForRemoval(final SystemTypeModel systemTypeModel, final int domainId) {
        // All four association collections must be empty. A type that still has a type code stays
        // registered even with no topics, readers or writers.
        if (systemTypeModel.getAssociatedDataReaders().size() == 0
                && systemTypeModel.getAssociatedDataWriters().size() == 0
                && systemTypeModel.getAssociatedTopicModels().size() == 0
                && systemTypeModel.getAssociatedTypeCodes().size() == 0){

            // The event fires before the model leaves the map, so listeners reacting to it can
            // still look the type up.
            if (this.propertyChangeSupport.hasListeners(SYSTEM_TYPE_REMOVED_PROPERTY_NAME)) {
                this.propertyChangeSupport.firePropertyChange(SYSTEM_TYPE_REMOVED_PROPERTY_NAME, systemTypeModel, null);
            }

            // The inner map exists at this point because the model was just found through it. A
            // null result means no entry was stored under that name, which is only logged.
            if (this.allSystemTypes.get(domainId).remove(systemTypeModel.getTypeName()) == null) {
                logger.warn("failed to remove system type model for type : "
                        + systemTypeModel.getTypeName());
            }

        }
    }


}
