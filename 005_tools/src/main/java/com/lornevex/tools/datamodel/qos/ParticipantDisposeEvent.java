/*
 * Dispose event for a participant; one constructor passes a domain ID on to EntityDisposeEvent.
 */
package com.lornevex.tools.datamodel.qos;

public class ParticipantDisposeEvent extends EntityDisposeEvent {

    public ParticipantDisposeEvent(int domainID) {
        super(domainID);
    }

    public ParticipantDisposeEvent() {
    }
}
