/*
 * Publisher entity model that is a DDS entity and a member of a host, a process and a domain
 * participant.
 */
package com.lornevex.tools.console.entitymodel;

public interface PublisherModel
extends
EntityModel,
HostMember,
ProcessMember,
DomainParticipantMember,
DdsEntity {

}
