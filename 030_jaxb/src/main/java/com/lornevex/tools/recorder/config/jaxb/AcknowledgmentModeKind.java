/*
 * Maps three acknowledgment modes to XML text, where each constant's Java name is exactly its XML
 * value.
 */
package com.lornevex.tools.recorder.config.jaxb;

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

    /**
     * Unknown text makes valueOf throw IllegalArgumentException, and null throws
     * NullPointerException.
     */
    public static AcknowledgmentModeKind fromValue(String v) {
        return valueOf(v);
    }

}
