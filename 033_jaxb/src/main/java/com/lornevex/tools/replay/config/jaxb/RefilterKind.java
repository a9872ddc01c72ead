/*
 * Binds refilter kind XML strings to enum constants whose names equal the XML text in both
 * directions.
 */
package com.lornevex.tools.replay.config.jaxb;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "refilterKind")
@XmlEnum
public enum RefilterKind {

    NONE_REFILTER_QOS,
    ALL_REFILTER_QOS,
    ON_DEMAND_REFILTER_QOS;

    public String value() {
        return name();
    }

    public static RefilterKind fromValue(String v) {
        return valueOf(v);
    }

}
