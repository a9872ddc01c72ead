package com.lornevex.tools.recorder.config.jaxb;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * Child elements may appear in any order, and each one is optional.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "receiverPoolQosPolicy", propOrder = {

})
public class ReceiverPoolQosPolicy {

    protected ThreadSettings thread;
    // buffer_size is kept as text, not as a number, so parsing and range checks happen wherever it
    // is used.
    @XmlElement(name = "buffer_size")
    protected String bufferSize;
    // The schema restricts this to values of 1 or more, but the setter accepts zero, negative
    // values or null without any check.
    @XmlElement(name = "buffer_alignment")
    @XmlSchemaType(name = "positiveInteger")
    protected BigInteger bufferAlignment;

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
     * Gets the value of the bufferSize property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getBufferSize() {
        return bufferSize;
    }

    /**
     * Sets the value of the bufferSize property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setBufferSize(String value) {
        this.bufferSize = value;
    }

    /**
     * Gets the value of the bufferAlignment property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getBufferAlignment() {
        return bufferAlignment;
    }

    /**
     * Sets the value of the bufferAlignment property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setBufferAlignment(BigInteger value) {
        this.bufferAlignment = value;
    }

}
