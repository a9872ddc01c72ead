package com.lornevex.tools.recorder.config.jaxb;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for refilterKind.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * 
 * <pre>
 * &lt;simpleType name="refilterKind">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="NONE_REFILTER_QOS"/>
 *     &lt;enumeration value="ALL_REFILTER_QOS"/>
 *     &lt;enumeration value="ON_DEMAND_REFILTER_QOS"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 */
@XmlType(name = "refilterKind")
@XmlEnum
public enum RefilterKind {

    /**
     * Constant names double as the XML values. Renaming a constant breaks parsing of existing
     * configuration files.
     */
    NONE_REFILTER_QOS, ALL_REFILTER_QOS, ON_DEMAND_REFILTER_QOS;

    public String value() {
        return name();
    }

    /**
     * valueOf is case-sensitive and throws IllegalArgumentException for an unknown string. It
     * throws NullPointerException for null.
     */
    public static RefilterKind fromValue(String v) {
        return valueOf(v);
    }

}
