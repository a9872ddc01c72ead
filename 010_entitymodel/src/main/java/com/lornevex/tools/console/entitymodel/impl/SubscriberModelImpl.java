/*
 * Represents a DDS subscriber node in the entity tree: it holds its instance handle and finds its
 * host, process and domain participant by searching its ancestors. Partitions and security use are
 * looked up from the participant ancestor instead of being stored here. Publishers sort ahead of
 * subscribers, and removing the last child marks the subscriber as not present.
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

public class SubscriberModelImpl extends EntityModelImpl implements SubscriberModel {


	private final InstanceHandle_t instanceHandle;
	
	public SubscriberModelImpl(EntityId id, String name,
			InstanceHandle_t instanceHandle, EntityModel parent) {
		// A null name becomes "Subscriber"; the parent must not be null because its isLocal value
		// is copied.
		super(id, EntityKind.SUBSCRIBER, 
			  name==null ? "Subscriber" : name,
			  parent,
			  parent.isLocal());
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
		// Returning 1 puts this subscriber after any publisher, whatever the names or ids.
		if (other instanceof PublisherModel) {
			return 1;
		}
		else {
			return super.compareTo(other);
		}
		
	}

	
	//
	//  Overrides of methods in superclass
	//
	@Override
	public void removeChild(EntityModel child) {
		super.removeChild(child);
		
		// If the child being removed was the last child, mark this subscriber as "Not Present"
		if (children.size() == 0) {
            presence.setState(PresenceState.NOT_PRESENT, new Date());
        }
	}
	
	
	//
	//  Implementation of overridden methods of SubscriberModel
	//
	@Override
	public Host getHost() {
		// Each of these getters searches the ancestors through EntityModelUtils, so the result
		// depends on where this node sits in the tree.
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
