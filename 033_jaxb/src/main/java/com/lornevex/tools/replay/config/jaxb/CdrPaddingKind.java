/*
 * Lists the CDR padding kinds; each constant's XML text is its Java name, and fromValue uses
 * valueOf, which rejects unknown text.
 */
package com.lornevex.tools.replay.config.jaxb;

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
