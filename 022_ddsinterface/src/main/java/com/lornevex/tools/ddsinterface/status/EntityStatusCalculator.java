/*
 * Defines one pluggable strategy for judging an entity's status. SystemStateCalculator hands it a
 * model together with an EntityStatus already set to NORMAL and carrying the entity's key. The
 * implementation writes the state and any reasons into that object instead of returning a value.
 * There is one overload per model kind, and the caller picks the overload by the model's runtime
 * type; the type-conflict setting is pushed to every registered calculator.
 */
package com.lornevex.tools.ddsinterface.status;

import com.lornevex.tools.ddsinterface.entitymodels.DataReaderModel;
import com.lornevex.tools.ddsinterface.entitymodels.DataWriterModel;
import com.lornevex.tools.ddsinterface.entitymodels.DomainModel;
import com.lornevex.tools.ddsinterface.entitymodels.DomainParticipantModel;
import com.lornevex.tools.ddsinterface.entitymodels.DomainTopicModel;
import com.lornevex.tools.ddsinterface.entitymodels.HostModel;
import com.lornevex.tools.ddsinterface.entitymodels.ProcessModel;
import com.lornevex.tools.ddsinterface.entitymodels.PublisherModel;
import com.lornevex.tools.ddsinterface.entitymodels.SubscriberModel;
import com.lornevex.tools.ddsinterface.entitymodels.SystemEntityModel;
import com.lornevex.tools.ddsinterface.entitymodels.SystemModel;
import com.lornevex.tools.ddsinterface.entitymodels.TopicModel;

/**
 * Calculates the status of a given {@link SystemEntityModel} instance.
 *
 * Each calculator will produce a {@link EntityStatus} object that indicates the
 * {@link EntityState} for a given entity. It will also add any reasons for 
 * the given {@link EntityState}.
 */
public interface EntityStatusCalculator
{
    public void setIgnoreTypeConflicts(boolean ignoreTypeConflicts);

    /**
     * Takes the general model type; SystemStateCalculator's type dispatch calls only the typed
     * overloads, never this one.
     */
    void calculateCommonStatusFromAssociatedModels(SystemEntityModel systemEntity, EntityStatus entityStatus
    );
    
    void calculateStatus(DomainParticipantModel domainParticipant, EntityStatus status
    );

    void calculateStatus(DomainModel domain, EntityStatus status);

    void calculateStatus(TopicModel topic, EntityStatus status);

    void calculateStatus(DomainTopicModel domainTopic, EntityStatus status);

    void calculateStatus(PublisherModel publisher, EntityStatus status);

    void calculateStatus(SubscriberModel subscriber, EntityStatus status);

    void calculateStatus(DataWriterModel dataWriter, EntityStatus status);

    void calculateStatus(DataReaderModel dataReader, EntityStatus status);

    void calculateStatus(ProcessModel process, EntityStatus status);

    void calculateStatus(HostModel host, EntityStatus status);

    void calculateStatus(SystemModel system, EntityStatus status);
}
