/*
 * Keeps one DomainTopic for each topic name seen in a single DDS domain and links the discovered
 * data writers and readers to it. The constructor registers the instance as a listener on the
 * EntityModelManager singleton, and dispose removes it, so dispose must be called to stop the
 * callbacks. Discovery callbacks for endpoints in the matching domain go through
 * findOrMakeDomainTopic, which reuses or creates the topic, marks it present and adds the endpoint
 * as a child. entityRemoved detaches a removed endpoint from its topic.
 */
package com.lornevex.tools.console.entitymodel.impl;

import com.lornevex.tools.console.entitymodel.DataReaderModel;
import com.lornevex.tools.console.entitymodel.DataWriterModel;
import com.lornevex.tools.console.entitymodel.DdsDomain;
import com.lornevex.tools.console.entitymodel.DdsDomainMember;
import com.lornevex.tools.console.entitymodel.DomainTopic;
import com.lornevex.tools.console.entitymodel.Endpoint;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.EntityModelFilter;
import com.lornevex.tools.console.entitymodel.EntityModelManager;
import com.lornevex.tools.console.entitymodel.EntityModelManagerListener;
import com.lornevex.tools.console.entitymodel.PresenceState;
import com.lornevex.tools.console.utils.Disposable;

import java.util.Date;
import java.util.Set;

import org.apache.log4j.Logger;

public class DomainTopicManager implements EntityModelManagerListener, Disposable
{
	private static final Logger logger = Logger.getLogger(DomainTopicManager.class);
	
	/**
	 * Discovery callbacks compare the endpoint's participant domain id with this value;
	 * entityRemoved does not.
	 */
	private final int domainId;
	
	public DomainTopicManager(final int domainId)
	{
		this.domainId = domainId;
		EntityModelManager.getInstance().addEntityModelManagerListener(this);
	}
	
	@Override
	public void dispose()
	{
		EntityModelManager.getInstance().removeEntityModelManagerListener(this);
	}

	public void dataWriterDiscovered(DataWriterModel dataWriter)
	{
		// Writers in other domains are skipped, so each manager only builds topics for its own
		// domain id.
		if (dataWriter.getDomainParticipant().getDdsDomain().getDomainId() == this.domainId)
		{
			findOrMakeDomainTopic(dataWriter.getTopicName(), dataWriter);
		}
	}

	public void dataReaderDiscovered(DataReaderModel dataReader)
	{
		if (dataReader.getDomainParticipant().getDdsDomain().getDomainId() == this.domainId)
		{
			findOrMakeDomainTopic(dataReader.getTopicName(), dataReader);
		}
	}
	
	private void findOrMakeDomainTopic(final String topicName, final DdsDomainMember ddsDomainMember)
	{
		// A topic that already exists is reused, so repeated discoveries on one topic name share a
		// single DomainTopic.
		DomainTopic domainTopic = EntityModelManager.getInstance().findDomainTopic(this.domainId, topicName, true);
		if (domainTopic == null)
		{
			// A new topic needs its DdsDomain entity as parent; if that domain is not known yet,
			// an error is logged and the endpoint is not attached to any topic.
			DdsDomain ddsDomainEntity = EntityModelManager.getInstance().findDdsDomain(this.domainId, true);
			
			if (ddsDomainEntity != null)
			{
				domainTopic = (DomainTopic)new DomainTopicImpl(topicName, 
																												ddsDomainMember.getDdsDomainParticipantWrapper(), 
																												ddsDomainEntity);
				EntityModelManager.getInstance().addEntityModel(domainTopic);
			}
			else
			{
				logger.error("DdsDomain for domain id : " + this.domainId + " : was not found...cannot create a DomainTopic for topic name : " + topicName);
			}
		}
		
		if (domainTopic != null)
		{
			// Presence is set to PRESENT with the current time on every discovery, including when
			// the topic already existed.
			domainTopic.getPresence().setState(PresenceState.PRESENT, new Date());
			// ddsDomainMember must also be an EntityModel, or this cast throws ClassCastException.
			domainTopic.addChild((EntityModel)ddsDomainMember);
			logger.debug("added child : " + ddsDomainMember + " : of type : " + ddsDomainMember.getClass().getName() +
									" : to DomainTopic : " + domainTopic + 
									" : child count : " + domainTopic.getChildren().size());
		}
		else
		{
			logger.error("Failed to create DomainTopic for : " + topicName);
		}
	}

	@Override
	public void entityAdded(EntityModel entityModel)
	{
		// nothing
	}

	@Override
	public void entityRemoved(EntityModel entityModel)
	{
		if (entityModel instanceof Endpoint)
		{
			Endpoint<?> endpoint = (Endpoint<?>)entityModel;
			// The lookup uses the endpoint's own domain id and the two-argument findDomainTopic,
			// so this instance handles removals from any domain.
			DomainTopic domainTopic = EntityModelManager.getInstance().findDomainTopic(endpoint.getDomainParticipant().getDdsDomain().getDomainId(), 
																																								 endpoint.getTopicName());
			if (domainTopic != null)
			{
				domainTopic.removeChild(endpoint);
			}
		}
	}

	@Override
	public void filtersChanged(Set<EntityModelFilter> activeFilters)
	{
		// nothing
	}
	
	@Override
	public void connectedDomainTopicsChanged()
	{
		// nothing
	}
}
