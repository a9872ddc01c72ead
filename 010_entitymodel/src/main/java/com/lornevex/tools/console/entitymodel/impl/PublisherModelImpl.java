/*
 * Models a publisher in the entity tree under a domain participant. It takes its locality from its
 * parent and does not store its partitions, security state, host, process or participant; each is
 * looked up from its ancestors when asked for. When sorted it comes before subscribers, and it
 * marks itself not present once its last child is removed.
 */
package com.lornevex.tools.console.entitymodel.impl;

import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.tools.console.entitymodel.DomainParticipantModel;
import com.lornevex.tools.console.entitymodel.EntityId;
import com.lornevex.tools.console.entitymodel.EntityKind;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.Host;
import com.lornevex.tools.console.entitymodel.PresenceState;
import com.lornevex.tools.console.entitymodel.ProcessModel;
import com.lornevex.tools.console.entitymodel.PublisherModel;
import com.lornevex.tools.console.entitymodel.SubscriberModel;
import com.lornevex.tools.console.entitymodel.util.EntityModelUtils;

import java.util.Date;

/**
 * Default class for a DDS Publisher in the model.
 *
 */
public class PublisherModelImpl extends EntityModelImpl implements PublisherModel {

    private final InstanceHandle_t instanceHandle;

    /**
     * @param id
     *            the model's or view object's unique identifier
     * @param name
     *            the entity's name
     * @param parent
     *            the parent model object or null if none
     */
    public PublisherModelImpl(EntityId id, String name, InstanceHandle_t instanceHandle, EntityModel parent) {
        // The parent is dereferenced here, so it must not be null. A null name becomes
        // "Publisher".
        super(id, EntityKind.PUBLISHER, name == null ? "Publisher" : name, parent, parent.isLocal());
        this.instanceHandle = instanceHandle;
    }

    @Override
    protected ParticipantPartitionsStrategy getParticipantPartitionsStrategy() {
        return ParticipantPartitionsStrategy.LOOKUP_FROM_PARTICIPANT_ANCESTOR;
    }

    @Override
    protected UsingSecurityApproach getUsingSecurityApproach() {
        return UsingSecurityApproach.LOOKUP_FROM_PARTICIPANT_ANCESTOR;
    }

    @Override
    public InstanceHandle_t getInstanceHandle() {
        return instanceHandle;
    }
    
    @Override
    public int compareTo(EntityModel other) {
        // Any subscriber sorts after a publisher; all other comparisons use the base order.
        if (other instanceof SubscriberModel) {
            return -1;
        } else {
            return super.compareTo(other);
        }
    }
    
    @Override
    public void removeChild(EntityModel child) {
        super.removeChild(child);
        // Once the last child is gone, the publisher is marked NOT_PRESENT with the current time.
        if (children.size() == 0) {
            presence.setState(PresenceState.NOT_PRESENT, new Date());
        }
    }
    
    @Override
    public Host getHost() {
        // Each of these lookups walks the ancestor chain on every call, so it follows later
        // re-parenting.
        return EntityModelUtils.getHostAncestor(this);
    }

    @Override
    public ProcessModel getProcess() {
        return EntityModelUtils.getProcessModelAncestor(this);
    }

    @Override
    public DomainParticipantModel getDomainParticipant() {
        return EntityModelUtils.getDomainParticipantAncestor(this);
    }
}
