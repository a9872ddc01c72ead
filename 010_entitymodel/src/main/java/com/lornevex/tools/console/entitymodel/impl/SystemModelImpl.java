package com.lornevex.tools.console.entitymodel.impl;

import com.lornevex.tools.console.entitymodel.DomainTopic;
import com.lornevex.tools.console.entitymodel.EntityId;
import com.lornevex.tools.console.entitymodel.EntityKind;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.SystemModel;

import java.util.Set;

/**
 * An implementation of SystemModel.
 *
 */
public final class SystemModelImpl extends EntityModelImpl 
implements SystemModel {

	/**
	 * Static, so every SystemModelImpl shares this one id.
	 */
	private static final EntityId id = new StringArrayId(SystemModel.class.toString(), "System Root");
	
	/**
	 * Creates the root model wrapping the whole DDS system.
	 *
	 */
	public SystemModelImpl() {
		// The root has no parent and is not marked local.
		super(id, EntityKind.SYSTEM, "System", null, false);
	}

	
	@Override
	public Set<DomainTopic> calculateConnectedDomainTopics() {
	
		// In the case of the SystemModel, the SystemModel checks all of its
		// children to see if any of them are domains.  If any of its children are
		// domains, then it takes their connected domain topics.
		
		synchronized(children) {
			// clear out old data; gather new data from the domain children
			connectedDomainTopics.clear();
			// Runs while holding the children lock. Only children whose kind is a DDS domain
			// contribute, and the shared field is returned, not a copy.
			for(EntityModel entityModel : getChildren()) {
				
				if (entityModel.getKind().isDdsDomain()) {
					connectedDomainTopics.addAll(
							((EntityModelImpl)entityModel).calculateConnectedDomainTopics());
				}
			}
			
			return connectedDomainTopics;
		}
	}

	@Override
	protected ParticipantPartitionsStrategy getParticipantPartitionsStrategy() {
		// The root has no participant ancestor, so partitions are gathered from everything below
		// it.
		return ParticipantPartitionsStrategy.AGGREGATE_FROM_DESCENDANTS;
	}
	
}
