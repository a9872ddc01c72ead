package com.lornevex.tools.replay.config.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Binds the participant memory management settings; both elements are optional and stay null when
 * absent.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "participantMemoryManagement", propOrder = {
    "sampleBufferMinSize",
    "sampleBufferTrimToSize"
})
public class ParticipantMemoryManagement {

    // Held as a String rather than a number, so the text is kept exactly as written and is not
    // parsed or range-checked here.
    @XmlElement(name = "sample_buffer_min_size")
    protected String sampleBufferMinSize;
    // A Boolean object, not a primitive, so null can mean the element was absent as distinct from
    // false.
    @XmlElement(name = "sample_buffer_trim_to_size")
    protected Boolean sampleBufferTrimToSize;

    /**
     * Gets the value of the sampleBufferMinSize property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSampleBufferMinSize() {
        return sampleBufferMinSize;
    }

    /**
     * Sets the value of the sampleBufferMinSize property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSampleBufferMinSize(String value) {
        this.sampleBufferMinSize = value;
    }

    /**
     * Gets the value of the sampleBufferTrimToSize property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isSampleBufferTrimToSize() {
        return sampleBufferTrimToSize;
    }

    /**
     * Sets the value of the sampleBufferTrimToSize property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setSampleBufferTrimToSize(Boolean value) {
        this.sampleBufferTrimToSize = value;
    }

}
