/*
 * A recorded topic, typed by the topic config, event and periodic monitoring types, and belonging
 * to a DDS domain.
 */
package com.lornevex.tools.console.entitymodel.recording4;

import RTI.RecordingService.Monitoring.TopicConfig;
import RTI.RecordingService.Monitoring.TopicEvent;
import RTI.RecordingService.Monitoring.TopicPeriodic;

import com.lornevex.tools.console.entitymodel.DdsDomainMember;
import com.lornevex.tools.console.entitymodel.RecordingService4Entity;

public interface Recording4Topic
    extends RecordingService4Entity<TopicConfig, TopicEvent, TopicPeriodic>, DdsDomainMember {
}
