package com.lornevex.tools.console.entitymodel.util.dds;

import com.lornevex.dds.domain.DomainParticipantListener;

/**
 * The DomainParticipantListener given to every participant the console creates. The statuses it is
 * registered for are handled by the entity-level listeners, so all callbacks keep their defaults.
 */
public class BaseDomainParticipantListener implements DomainParticipantListener {
}
