/*
 * Holds three allocation counts: an initial count, a maximum and an increment. They are bound from
 * child elements that may come in any order. No count is checked or converted here.
 */
package com.lornevex.tools.replay.config.jaxb;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "allocationSettings", propOrder = {})
public class AllocationSettings {

    @XmlElement(name = "initial_count")
    @XmlSchemaType(name = "nonNegativeInteger")
    protected BigInteger initialCount;
    // Unlike the other two counts, the maximum is kept as raw text, not as a number, so callers
    // must parse it before doing arithmetic.
    @XmlElement(name = "max_count")
    protected String maxCount;
    // The increment has no schema type annotation, so any integer, including a negative one, binds
    // here.
    @XmlElement(name = "incremental_count")
    protected BigInteger incrementalCount;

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

    public BigInteger getIncrementalCount() {
        return incrementalCount;
    }

    public void setIncrementalCount(BigInteger value) {
        this.incrementalCount = value;
    }


}
