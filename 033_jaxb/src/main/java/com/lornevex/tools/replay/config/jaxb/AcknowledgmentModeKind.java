/*
 * Lists the acknowledgment modes a configuration may name; each constant's XML text is its exact
 * Java name, so value and fromValue map one to one.
 */
package com.lornevex.tools.replay.config.jaxb;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "acknowledgmentModeKind")
@XmlEnum
public enum AcknowledgmentModeKind {

    PROTOCOL_ACKNOWLEDGMENT_MODE,
    APPLICATION_AUTO_ACKNOWLEDGMENT_MODE,
    APPLICATION_EXPLICIT_ACKNOWLEDGMENT_MODE;

    public String value() {
        return name();
    }

    public static AcknowledgmentModeKind fromValue(String v) {
        // valueOf throws IllegalArgumentException for an unknown or differently cased name and
        // NullPointerException for null.
        return valueOf(v);
    }

}
