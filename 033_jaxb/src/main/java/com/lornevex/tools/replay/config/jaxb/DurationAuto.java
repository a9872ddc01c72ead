/*
 * Stores a duration as unparsed sec and nanosec text, bound to child elements of the same names in
 * any order. It has the same fields as Duration but is a separate class, so one cannot stand in
 * for the other in a typed field.
 */
package com.lornevex.tools.replay.config.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for durationAuto.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "durationAuto", propOrder = {
    
})
public class DurationAuto {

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
