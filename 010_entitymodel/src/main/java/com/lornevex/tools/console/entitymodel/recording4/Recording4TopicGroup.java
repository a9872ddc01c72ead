/*
 * A recording topic group, typed by the topic group config, event and periodic monitoring types,
 * and belonging to a DDS domain.
 */
package com.lornevex.tools.console.entitymodel.recording4;

import RTI.RecordingService.Monitoring.TopicGroupConfig;
import RTI.RecordingService.Monitoring.TopicGroupEvent;
import RTI.RecordingService.Monitoring.TopicGroupPeriodic;

import com.lornevex.tools.console.entitymodel.DdsDomainMember;
import com.lornevex.tools.console.entitymodel.RecordingService4Entity;

public interface Recording4TopicGroup extends
    RecordingService4Entity<TopicGroupConfig, TopicGroupEvent, TopicGroupPeriodic>, DdsDomainMember {
}
