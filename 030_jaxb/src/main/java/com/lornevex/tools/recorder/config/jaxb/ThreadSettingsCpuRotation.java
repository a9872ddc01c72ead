package com.lornevex.tools.recorder.config.jaxb;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for threadSettingsCpuRotation.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="threadSettingsCpuRotation">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="THREAD_SETTINGS_CPU_NO_ROTATION"/>
 *     &lt;enumeration value="THREAD_SETTINGS_CPU_RR_ROTATION"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "threadSettingsCpuRotation")
@XmlEnum
public enum ThreadSettingsCpuRotation {

    /**
     * These constant names are the exact XML literals; renaming either one changes the accepted
     * file format.
     */
    THREAD_SETTINGS_CPU_NO_ROTATION,
    THREAD_SETTINGS_CPU_RR_ROTATION;

    public String value() {
        return name();
    }

    /**
     * valueOf throws IllegalArgumentException for an unknown name and NullPointerException for
     * null, so bad input fails rather than yielding a default.
     */
    public static ThreadSettingsCpuRotation fromValue(String v) {
        return valueOf(v);
    }

}
