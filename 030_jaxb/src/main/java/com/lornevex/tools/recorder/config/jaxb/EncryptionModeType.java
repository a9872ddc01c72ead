package com.lornevex.tools.recorder.config.jaxb;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * Determines if only user data or user data and sample info are encrypted.
 * 
 * <p>Java class for EncryptionModeType.
 * 
 */
@XmlType(name = "EncryptionModeType")
@XmlEnum
public enum EncryptionModeType {

    /**
     * Constant names are the exact XML values; fromValue rejects any other text.
     */
    NONE,
    ONLY_SAMPLE,
    SAMPLE_AND_SAMPLEINFO;

    public String value() {
        return name();
    }

    /**
     * valueOf throws IllegalArgumentException for text that matches no constant.
     */
    public static EncryptionModeType fromValue(String v) {
        return valueOf(v);
    }

}
