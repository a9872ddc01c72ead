/*
 * Links an entity model to the DomainParticipant model it belongs to.
 */
package com.lornevex.tools.console.entitymodel;

public interface DomainParticipantMember {
    public DomainParticipantModel getDomainParticipant();
}
