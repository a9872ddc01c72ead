/*
 * Wraps a DDS domain id as a value object whose equality and hash depend only on that id. Two
 * instances for the same id therefore match as map keys or set members.
 */
package com.lornevex.tools.sample_archive.apps;

import com.lornevex.dds.domain.DomainParticipant;

/**
 * A DDS domain, identified by its domain id.
 */
public class Domain {

    private final int domainId;

    public static Domain fromParticipant(DomainParticipant participant) {
        // The id is read from the participant once and kept.
        return new Domain(participant.get_domain_id());
    }

    public Domain(int domainId) {
        this.domainId = domainId;
    }

    public int getDomainId() {
        return domainId;
    }

    @Override
    public int hashCode() {
        return Integer.hashCode(domainId);
    }

    @Override
    public boolean equals(Object obj) {
        return (obj instanceof Domain) && ((Domain) obj).domainId == domainId;
    }

    @Override
    public String toString() {
        return "Domain [domainId=" + domainId + "]";
    }
}
