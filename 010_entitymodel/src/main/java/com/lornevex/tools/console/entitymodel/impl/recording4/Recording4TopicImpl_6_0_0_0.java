/*
 * Models one recording topic, keeping its latest config, event and periodic samples through
 * RecordingService4EntityBase, which also names it after the last '/' segment of the config's
 * resource id. It adds no state of its own and reports no connected domain topics. Its compareTo
 * puts topics after topic groups and otherwise uses the base class rules.
 */
package com.lornevex.tools.console.entitymodel.impl.recording4;

import RTI.RecordingService.Monitoring.TopicConfig;
import RTI.RecordingService.Monitoring.TopicEvent;
import RTI.RecordingService.Monitoring.TopicPeriodic;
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
 * Model for a single Recording Service Topic
 */
public class Recording4TopicImpl_6_0_0_0 extends RecordingService4EntityBase<TopicConfig, TopicEvent, TopicPeriodic> implements
		Recording4Topic {

	// -----------------------------------------------------------------------
	// Construction
	// -----------------------------------------------------------------------

	public Recording4TopicImpl_6_0_0_0(final EntityId id, final String name, final EntityModel parent, 
			final DdsDomainParticipantWrapper ddsDomainParticipantWrapper, final KeyedResource guids) {
		super(id, EntityKind.RECORDING_TOPIC, name, parent, ddsDomainParticipantWrapper, guids);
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
		// A null argument yields -1, so this topic orders before null.
		if (other == null) {
			return -1;
		}
		// A topic ranks after any topic group, mirroring the -1 the group returns, so a mixed
		// sorted list shows groups first.
		if (other instanceof Recording4TopicGroup) {
			return 1;
		}
		// Two topics compare by name, so topics named Pos and Vel give "Pos".compareTo("Vel"), a
		// negative value, and Pos sorts first; other kinds use EntityModelImpl's ordering.
		return super.compareTo(other);
	}

}
