package com.lornevex.tools.recorder.config.jaxb;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for remoteParticipantPurgeKind.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * 
 * <pre>
 * &lt;simpleType name="remoteParticipantPurgeKind">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="LIVELINESS_BASED_REMOTE_PARTICIPANT_PURGE"/>
 *     &lt;enumeration value="NO_REMOTE_PARTICIPANT_PURGE"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 */
@XmlType(name = "remoteParticipantPurgeKind")
@XmlEnum
public enum RemoteParticipantPurgeKind {

    /**
     * Names must match the XML enumeration values exactly, because value() and fromValue use
     * name().
     */
    LIVELINESS_BASED_REMOTE_PARTICIPANT_PURGE, NO_REMOTE_PARTICIPANT_PURGE;

    public String value() {
        return name();
    }

    /**
     * Any text outside the two constant names throws IllegalArgumentException.
     */
    public static RemoteParticipantPurgeKind fromValue(String v) {
        return valueOf(v);
    }

}
