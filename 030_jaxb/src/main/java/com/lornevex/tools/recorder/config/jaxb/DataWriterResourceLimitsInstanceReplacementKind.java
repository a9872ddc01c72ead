package com.lornevex.tools.recorder.config.jaxb;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for dataWriterResourceLimitsInstanceReplacementKind.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="dataWriterResourceLimitsInstanceReplacementKind">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="UNREGISTERED_INSTANCE_REPLACEMENT"/>
 *     &lt;enumeration value="ALIVE_INSTANCE_REPLACEMENT"/>
 *     &lt;enumeration value="DISPOSED_INSTANCE_REPLACEMENT"/>
 *     &lt;enumeration value="ALIVE_THEN_DISPOSED_INSTANCE_REPLACEMENT"/>
 *     &lt;enumeration value="DISPOSED_THEN_ALIVE_INSTANCE_REPLACEMENT"/>
 *     &lt;enumeration value="ALIVE_OR_DISPOSED_INSTANCE_REPLACEMENT"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "dataWriterResourceLimitsInstanceReplacementKind")
@XmlEnum
public enum DataWriterResourceLimitsInstanceReplacementKind {

    UNREGISTERED_INSTANCE_REPLACEMENT,
    ALIVE_INSTANCE_REPLACEMENT,
    DISPOSED_INSTANCE_REPLACEMENT,
    ALIVE_THEN_DISPOSED_INSTANCE_REPLACEMENT,
    DISPOSED_THEN_ALIVE_INSTANCE_REPLACEMENT,
    ALIVE_OR_DISPOSED_INSTANCE_REPLACEMENT;

    /**
     * Returns the constant name, which is also its XML form.
     */
    public String value() {
        return name();
    }

    /**
     * Case-sensitive; an unknown or null string throws an exception from valueOf, because no
     * lookup is done here.
     */
    public static DataWriterResourceLimitsInstanceReplacementKind fromValue(String v) {
        return valueOf(v);
    }

}
