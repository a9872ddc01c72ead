/*
 * Subscriber model joining the entity, host, process, participant and DDS entity contracts, adding
 * nothing.
 */
package com.lornevex.tools.console.entitymodel;

public interface SubscriberModel extends EntityModel, HostMember, ProcessMember, DomainParticipantMember, DdsEntity {

}
