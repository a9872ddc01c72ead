package com.lornevex.tools.replay.config.jaxb;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * The elements may appear in any order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "receiverPoolQosPolicy", propOrder = {

})
public class ReceiverPoolQosPolicy {

    // Bound to an element named thread.
    protected ThreadSettings thread;
    // Held as a String, so the text is not parsed as a number.
    @XmlElement(name = "buffer_size")
    protected String bufferSize;
    // The positiveInteger type is not enforced without schema validation, so 0 or a negative value
    // can be stored.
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
