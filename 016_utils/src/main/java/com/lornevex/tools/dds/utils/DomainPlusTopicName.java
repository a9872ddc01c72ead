/*
 * Pairs a domain id with a topic name, so the same name in two domains gives two distinct map
 * keys; both fields are final, so a key cannot change while it is in a map.
 */
package com.lornevex.tools.dds.utils;

import java.io.Serializable;
import java.util.Objects;

/**
 * A topic name within one DDS domain, used as a map key.
 */
public final class DomainPlusTopicName implements Serializable {

    private static final long serialVersionUID = 1L;

    private final int domainId;
    private final String topicName;

    public DomainPlusTopicName(int domainId, String topicName) {
        this.domainId = domainId;
        this.topicName = topicName;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof DomainPlusTopicName)) {
            return false;
        }
        DomainPlusTopicName other = (DomainPlusTopicName) obj;
        // Objects.equals lets a null topic name equal only another null.
        return domainId == other.domainId && Objects.equals(topicName, other.topicName);
    }

    @Override
    public int hashCode() {
        // Built from the same two fields as equals, as hash-based maps require.
        return Objects.hash(domainId, topicName);
    }

    @Override
    public String toString() {
        // Domain 0 and topic "Square" give "0/Square".
        return domainId + "/" + topicName;
    }
}
