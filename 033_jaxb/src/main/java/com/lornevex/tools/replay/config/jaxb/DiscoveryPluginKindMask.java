/*
 * Fixes the set of XML text values a discovery plugin mask may take and maps each to a Java
 * constant. value() gives the text back, and fromValue turns text into a constant when the XML is
 * read.
 */
package com.lornevex.tools.replay.config.jaxb;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "discoveryPluginKindMask")
@XmlEnum
public enum DiscoveryPluginKindMask {

    MASK_DEFAULT("MASK_DEFAULT"),
    MASK_NONE("MASK_NONE"),
    MASK_ALL("MASK_ALL"),
    SDP("SDP"),
    EDS("EDS"),
    /**
     * A pipe cannot appear in a Java identifier, so the constant uses an underscore while
     * XmlEnumValue keeps "SDP|EDS" as the XML text.
     */
    @XmlEnumValue("SDP|EDS")
    SDP_EDS("SDP|EDS"),
    SPDP("SPDP"),
    SEDP("SEDP"),
    @XmlEnumValue("EDS|SPDP")
    EDS_SPDP("EDS|SPDP"),
    @XmlEnumValue("EDS|SEDP")
    EDS_SEDP("EDS|SEDP");
    private final String value;

    DiscoveryPluginKindMask(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Scans values() and compares exactly, so "sdp" or "SDP | EDS" throws IllegalArgumentException
     * carrying the input; null throws too, because no stored value equals null.
     */
    public static DiscoveryPluginKindMask fromValue(String v) {
        for (DiscoveryPluginKindMask c: DiscoveryPluginKindMask.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
