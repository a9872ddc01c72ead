/*
 * Holds a time span as two strings, sec and nanosec, each mapped to a child element named like its
 * field. Neither value is parsed or range-checked here, so turning them into numbers, and
 * combining them, is left to the code that reads them.
 */
package com.lornevex.tools.replay.config.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for type "duration".
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "duration", propOrder = {
    
})
public class Duration {

    protected String sec;
    protected String nanosec;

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

}
