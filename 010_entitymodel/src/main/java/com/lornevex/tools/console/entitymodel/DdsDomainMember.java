/*
 * Gives access to the participant wrapper and DDS domain that an entity model belongs to.
 */
package com.lornevex.tools.console.entitymodel;

public interface DdsDomainMember {
    public DdsDomainParticipantWrapper getDdsDomainParticipantWrapper();

    public DdsDomain getDdsDomain();
}
