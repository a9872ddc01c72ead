/*
 * Holds three allocation counts that JAXB binds through its fields to initial_count, max_count and
 * incremental_count; the empty propOrder lets the elements appear in any order, and any element
 * absent from the XML stays null.
 */
package com.lornevex.tools.recorder.config.jaxb;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "allocationSettings", propOrder = {

})
public class AllocationSettings {

    // The schema type is nonNegativeInteger, so zero is allowed here.
    @XmlElement(name = "initial_count")
    @XmlSchemaType(name = "nonNegativeInteger")
    protected BigInteger initialCount;
    // Kept as a String, unlike the two BigInteger counts, so its text is stored without numeric
    // parsing.
    @XmlElement(name = "max_count")
    protected String maxCount;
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
