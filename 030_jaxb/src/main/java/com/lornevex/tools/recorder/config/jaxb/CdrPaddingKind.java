/*
 * Names three CDR padding choices for JAXB; fromValue passes text to valueOf, so only the exact
 * constant names parse.
 */
package com.lornevex.tools.recorder.config.jaxb;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "cdrPaddingKind")
@XmlEnum
public enum CdrPaddingKind {

    ZERO_CDR_PADDING, 
    NOT_SET_CDR_PADDING, 
    AUTO_CDR_PADDING;

    public String value() {
        return name();
    }

    public static CdrPaddingKind fromValue(String v) {
        return valueOf(v);
    }

}
