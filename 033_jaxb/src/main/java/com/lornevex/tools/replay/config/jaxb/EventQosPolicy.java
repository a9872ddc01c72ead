/*
 * Holds event settings: a nested thread settings object, an initial count and a maximum count,
 * each null until read or set.
 */
package com.lornevex.tools.replay.config.jaxb;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for type "eventQosPolicy".
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "eventQosPolicy", propOrder = {
    
})
public class EventQosPolicy {

    protected ThreadSettings thread;
    // positiveInteger affects only the schema; the setter stores any BigInteger, zero and negative
    // values included.
    @XmlElement(name = "initial_count")
    @XmlSchemaType(name = "positiveInteger")
    protected BigInteger initialCount;
    // max_count is text, not a number, so any parsing and validation is left to the code that
    // reads it.
    @XmlElement(name = "max_count")
    protected String maxCount;

    public ThreadSettings getThread() {
        return thread;
    }

    public void setThread(ThreadSettings value) {
        this.thread = value;
    }

    public BigInteger getInitialCount() {
        return initialCount;
    }

    public void setInitialCount(BigInteger value) {
        this.initialCount = value;
    }

    public String getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(String value) {
        this.maxCount = value;
    }

}
