/*
 * Maps the schema's discovery plugin mask strings to constants, where each combined mask such as
 * "SDP|EDS" is one fixed string rather than parsed flags.
 */
package com.lornevex.tools.recorder.config.jaxb;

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
     * The XML value contains '|', which no Java name can hold, so this annotation binds it to
     * SDP_EDS.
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

    public static DiscoveryPluginKindMask fromValue(String v) {
        for (DiscoveryPluginKindMask c : DiscoveryPluginKindMask.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // Matching is exact, so a null, a lowercase string or a reordered "EDS|SDP" throws here.
        throw new IllegalArgumentException(v);
    }

}
