/*
 * Holds a duration as sec and nanosec text plus an auto_offset flag, each bound to a child element
 * that may appear in any order; none of them is parsed or checked here.
 */
package com.lornevex.tools.replay.config.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for type "duration_with_mode".
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "duration_with_mode", propOrder = {
    
})
public class DurationWithMode {

    protected String sec;
    protected String nanosec;
    // A Boolean wrapper, so null means auto_offset was absent; isAutoOffset returns that null, and
    // unboxing it directly throws NullPointerException.
    @XmlElement(name = "auto_offset")
    protected Boolean autoOffset;

    public String getSec() {
        return sec;
    }

    public void setSec(String value) {
        this.sec = value;
    }

    public String getNanosec() {
        return nanosec;
    }

    public void setNanosec(String value) {
        this.nanosec = value;
    }

    public Boolean isAutoOffset() {
        return autoOffset;
    }

    public void setAutoOffset(Boolean value) {
        this.autoOffset = value;
    }

}
