/*
 * Describes a recording session as a RecordingService4Entity typed by session config, event and
 * periodic monitoring data, and as a member of a DDS domain. It lists the session's topics and
 * topic groups, exposes resource statistics, and lets the owner GUID be set.
 */
package com.lornevex.tools.console.entitymodel.recording4;

import RTI.RecordingService.Monitoring.SessionConfig;
import RTI.RecordingService.Monitoring.SessionEvent;
import RTI.RecordingService.Monitoring.SessionPeriodic;
import RTI.Service.Monitoring.ResourceGuid;

import com.lornevex.tools.console.entitymodel.DdsDomainMember;
import com.lornevex.tools.console.entitymodel.RecordingService4Entity;
import com.lornevex.tools.console.entitymodel.serviceadmin.ServiceAdminSessionResourceStatistics;

import java.util.List;

public interface Recording4Session
    extends RecordingService4Entity<SessionConfig, SessionEvent, SessionPeriodic>, DdsDomainMember {

  public List<Recording4Topic> getTopics();

  public List<Recording4TopicGroup> getTopicGroups();
  
  public ServiceAdminSessionResourceStatistics getResourceStatistics();

  public void setOwnerGuid(ResourceGuid ownerGuid);
}
