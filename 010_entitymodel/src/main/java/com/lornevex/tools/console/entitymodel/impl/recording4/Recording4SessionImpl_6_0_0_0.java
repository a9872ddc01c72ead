/*
 * Models one recording session in the console's entity tree, keeping its latest config, event and
 * periodic samples through RecordingService4EntityBase. Topics and topic groups are not stored
 * here: each accessor rebuilds a typed list by filtering the inherited children. Each periodic
 * sample is first stored and announced by the base class, then its thread pool data goes to a
 * statistics object the constructor builds around this session. The session reports no connected
 * domain topics.
 */
package com.lornevex.tools.console.entitymodel.impl.recording4;

import RTI.RecordingService.Monitoring.SessionConfig;
import RTI.RecordingService.Monitoring.SessionEvent;
import RTI.RecordingService.Monitoring.SessionPeriodic;
import RTI.Service.Monitoring.KeyedResource;
import RTI.Service.Monitoring.ResourceGuid;

import com.lornevex.connext.infrastructure.Sample;
import com.lornevex.tools.console.entitymodel.DdsDomainParticipantWrapper;
import com.lornevex.tools.console.entitymodel.DomainTopic;
import com.lornevex.tools.console.entitymodel.EntityId;
import com.lornevex.tools.console.entitymodel.EntityKind;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.impl.serviceadmin.ServiceAdminSessionResourceStatisticsImpl;
import com.lornevex.tools.console.entitymodel.recording4.Recording4Session;
import com.lornevex.tools.console.entitymodel.recording4.Recording4Topic;
import com.lornevex.tools.console.entitymodel.recording4.Recording4TopicGroup;
import com.lornevex.tools.console.entitymodel.serviceadmin.ServiceAdminSessionResourceStatistics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Model for a single Recording Service Session
 */
public class Recording4SessionImpl_6_0_0_0 extends
		RecordingService4EntityBase<SessionConfig, SessionEvent, SessionPeriodic> implements Recording4Session {

	/**
	 * Thread pool resource statistics of this session
	 */
	private final ServiceAdminSessionResourceStatistics resourceStatistics;

	// -----------------------------------------------------------------------
	// Construction
	// -----------------------------------------------------------------------

	public Recording4SessionImpl_6_0_0_0(final EntityId id, final String name, final EntityModel parent, final DdsDomainParticipantWrapper ddsDomainParticipantWrapper,
			final KeyedResource guids) {
		super(id, EntityKind.ROUTING_SESSION, name, parent, ddsDomainParticipantWrapper, guids);
		// Built once and kept in a final field, so getResourceStatistics returns the same
		// instance, which accumulates thread pool data across periodic samples.
		this.resourceStatistics = new ServiceAdminSessionResourceStatisticsImpl(this);
	}

	// -----------------------------------------------------------------------
	// Public Methods
	// -----------------------------------------------------------------------

	public String getShortDescription() {
		return "not yet implemented";
	}

	// -----------------------------------------------------------------------
	// Entity accessors
	// -----------------------------------------------------------------------

	// Topic
	@Override
	public List<Recording4Topic> getTopics() {
		// A new list is built on every call, in getChildren order, so callers may change it
		// without touching the children; it is empty when no child is a Recording4Topic.
		final List<Recording4Topic> topics = new ArrayList<Recording4Topic>();

		for (EntityModel child : getChildren()) {
			if (child instanceof Recording4Topic) {
				topics.add((Recording4Topic) child);
			}
		}

		return topics;
	}

	// Topic Groups
	@Override
	public List<Recording4TopicGroup> getTopicGroups() {
		final List<Recording4TopicGroup> topicGroups = new ArrayList<Recording4TopicGroup>();

		for (EntityModel child : getChildren()) {
			if (child instanceof Recording4TopicGroup) {
				topicGroups.add((Recording4TopicGroup) child);
			}
		}

		return topicGroups;
	}

	@Override
	public void setPeriodic(final Sample<SessionPeriodic> periodic) {
		// The base call stores the sample and fires the "periodic" change first, so listeners see
		// the new sample before the statistics update.
		super.setPeriodic(periodic);

		// The sample and its data must not be null because getData is dereferenced here; a sample
		// without thread pool or thread data is still stored but leaves the statistics unchanged.
		if (periodic.getData().thread_pool != null && periodic.getData().thread_pool.threads != null) {
			resourceStatistics.updateFromThreadPeiodic(periodic.getInfo().reception_timestamp, periodic.getData().thread_pool.threads);
		}
	}

	@Override
	public ServiceAdminSessionResourceStatistics getResourceStatistics() {
		return resourceStatistics;
	}

	@Override
	/**
	 * Copies the given owner guid into this entity's guids
	 */
	public void setOwnerGuid(final ResourceGuid ownerGuid) {
		// Writes into the owner_guid object already held in guids instead of replacing it, so the
		// object getOwnerGuid returns keeps its identity and shows the new value.
		guids.owner_guid.copy_from(ownerGuid);
	}

	@Override
	protected boolean isAggregatorOfDomainTopics() {
		return false;
	}

	@Override
	public Set<DomainTopic> calculateConnectedDomainTopics() {
		// The shared immutable empty set, so callers cannot add to it.
		return Collections.emptySet();
	}

}
