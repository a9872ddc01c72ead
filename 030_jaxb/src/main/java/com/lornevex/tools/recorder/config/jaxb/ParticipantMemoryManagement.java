package com.lornevex.tools.recorder.config.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for participantMemoryManagement complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="participantMemoryManagement">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="sample_buffer_min_size" type="{}string" minOccurs="0"/>
 *         &lt;element name="sample_buffer_trim_to_size" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "participantMemoryManagement", propOrder = { "sampleBufferMinSize", "sampleBufferTrimToSize" })
public class ParticipantMemoryManagement {

    // The Java field names differ from the XML names, so the explicit element names are required
    // for binding. propOrder lists the Java field names and fixes the output order:
    // sample_buffer_min_size is written before sample_buffer_trim_to_size.
    @XmlElement(name = "sample_buffer_min_size")
    protected String sampleBufferMinSize;
    // A boxed Boolean lets the field stay null, which tells an absent element apart from an
    // explicit false.
    @XmlElement(name = "sample_buffer_trim_to_size")
    protected Boolean sampleBufferTrimToSize;

    /**
     * Gets the value of the sampleBufferMinSize property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getSampleBufferMinSize() {
        // The minimum size is kept as raw text and is not parsed here, so a caller must convert it
        // and handle bad input.
        return sampleBufferMinSize;
    }

    /**
     * Sets the value of the sampleBufferMinSize property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setSampleBufferMinSize(final String value) {
        sampleBufferMinSize = value;
    }

    /**
     * Gets the value of the sampleBufferTrimToSize property.
     * 
     * @return possible object is {@link Boolean }
     * 
     */
    public Boolean isSampleBufferTrimToSize() {
        // Callers that unbox this result get a NullPointerException when the element was absent.
        return sampleBufferTrimToSize;
    }

    /**
     * Sets the value of the sampleBufferTrimToSize property.
     * 
     * @param value
     *            allowed object is {@link Boolean }
     * 
     */
    public void setSampleBufferTrimToSize(final Boolean value) {
        sampleBufferTrimToSize = value;
    }

}
