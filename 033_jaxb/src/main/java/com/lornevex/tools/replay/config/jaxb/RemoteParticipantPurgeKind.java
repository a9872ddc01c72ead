/*
 * Binds remote participant purge XML strings to constants; the XML text must match a constant name
 * exactly.
 */
package com.lornevex.tools.replay.config.jaxb;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "remoteParticipantPurgeKind")
@XmlEnum
public enum RemoteParticipantPurgeKind {

    LIVELINESS_BASED_REMOTE_PARTICIPANT_PURGE,
    NO_REMOTE_PARTICIPANT_PURGE;

    public String value() {
        return name();
    }

    /**
     * A null argument makes valueOf throw NullPointerException.
     */
    public static RemoteParticipantPurgeKind fromValue(String v) {
        return valueOf(v);
    }

}
