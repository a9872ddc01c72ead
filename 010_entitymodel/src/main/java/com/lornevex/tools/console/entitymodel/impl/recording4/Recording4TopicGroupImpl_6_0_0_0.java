/*
 * Models one recording topic group, keeping its latest config, event and periodic samples through
 * RecordingService4EntityBase, which also names it after the last '/' segment of the config's
 * resource id. It adds no state of its own and reports no connected domain topics. Its compareTo
 * places topic groups ahead of recording topics when siblings are sorted, and the topic model
 * gives the matching opposite answer.
 */
package com.lornevex.tools.console.entitymodel.impl.recording4;

import RTI.RecordingService.Monitoring.TopicGroupConfig;
import RTI.RecordingService.Monitoring.TopicGroupEvent;
import RTI.RecordingService.Monitoring.TopicGroupPeriodic;
import RTI.Service.Monitoring.KeyedResource;

import com.lornevex.tools.console.entitymodel.DdsDomainParticipantWrapper;
import com.lornevex.tools.console.entitymodel.DomainTopic;
import com.lornevex.tools.console.entitymodel.EntityId;
import com.lornevex.tools.console.entitymodel.EntityKind;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.recording4.Recording4Topic;
import com.lornevex.tools.console.entitymodel.recording4.Recording4TopicGroup;

import java.util.Collections;
import java.util.Set;

/**
 * Model for a single Recording Service Topic Group
 */
public class Recording4TopicGroupImpl_6_0_0_0 extends
		RecordingService4EntityBase<TopicGroupConfig, TopicGroupEvent, TopicGroupPeriodic> implements Recording4TopicGroup {

	// -----------------------------------------------------------------------
	// Construction
	// -----------------------------------------------------------------------

	public Recording4TopicGroupImpl_6_0_0_0(final EntityId id, final String name, final EntityModel parent, 
			final DdsDomainParticipantWrapper ddsDomainParticipantWrapper, final KeyedResource guids) {
		super(id, EntityKind.RECORDING_TOPIC_GROUP, name, parent, ddsDomainParticipantWrapper, guids);
	}

	// -----------------------------------------------------------------------
	// Public Methods
	// -----------------------------------------------------------------------

	public String getShortDescription() {
		return "not yet implemented";
	}

	@Override
	protected boolean isAggregatorOfDomainTopics() {
		return false;
	}

	@Override
	public Set<DomainTopic> calculateConnectedDomainTopics() {
		return Collections.emptySet();
	}

	// -----------------------------------------------------------------------
	// Object Methods
	// -----------------------------------------------------------------------

	public int compareTo(final EntityModel other) {
		// A null argument yields -1, so this group orders before null.
		if (other == null) {
			return -1;
		}
		// Any recording topic ranks after a group regardless of name; Recording4TopicImpl_6_0_0_0
		// returns 1 in the reverse comparison, so the two agree.
		if (other instanceof Recording4Topic) {
			return -1;
		}
		// Otherwise two groups compare by name, e.g. a group named alpha before beta, and other
		// kinds fall back to EntityModelImpl's ordering.
		return super.compareTo(other);
	}

}
