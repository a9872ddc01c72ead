package com.lornevex.tools.recorder.config.jaxb;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 *                 Event QoS Settings.
 *             
 * 
 * <p>Java class for eventQosPolicy complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "eventQosPolicy", propOrder = {

})
public class EventQosPolicy {

    // Binds to an element named thread, taken from the field name.
    protected ThreadSettings thread;
    // The schema requires a value of 1 or more; without validation, out-of-range numbers still
    // land here.
    @XmlElement(name = "initial_count")
    @XmlSchemaType(name = "positiveInteger")
    protected BigInteger initialCount;
    // A string in place of a number, so the limit is not parsed here.
    @XmlElement(name = "max_count")
    protected String maxCount;

    /**
     * Gets the value of the thread property.
     * 
     * @return
     *     possible object is
     *     {@link ThreadSettings }
     *     
     */
    public ThreadSettings getThread() {
        return thread;
    }

    /**
     * Sets the value of the thread property.
     * 
     * @param value
     *     allowed object is
     *     {@link ThreadSettings }
     *     
     */
    public void setThread(ThreadSettings value) {
        this.thread = value;
    }

    /**
     * Gets the value of the initialCount property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getInitialCount() {
        // Null when initial_count is absent.
        return initialCount;
    }

    /**
     * Sets the value of the initialCount property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setInitialCount(BigInteger value) {
        this.initialCount = value;
    }

    /**
     * Gets the value of the maxCount property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMaxCount() {
        return maxCount;
    }

    /**
     * Sets the value of the maxCount property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMaxCount(String value) {
        this.maxCount = value;
    }

}
