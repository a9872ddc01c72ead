package com.lornevex.tools.recorder.config.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for timeBasedFilterQosPolicy complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="timeBasedFilterQosPolicy">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;all>
 *         &lt;element name="minimum_separation" type="{}duration" minOccurs="0"/>
 *       &lt;/all>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "timeBasedFilterQosPolicy", propOrder = {

})
public class TimeBasedFilterQosPolicy {

    // The element is optional; null means no minimum separation was given in the file, as distinct
    // from a zero duration.
    @XmlElement(name = "minimum_separation")
    protected Duration minimumSeparation;

    /**
     * Gets the value of the minimumSeparation property.
     * 
     * @return
     *     possible object is
     *     {@link Duration }
     *     
     */
    public Duration getMinimumSeparation() {
        return minimumSeparation;
    }

    /**
     * Sets the value of the minimumSeparation property.
     * 
     * @param value
     *     allowed object is
     *     {@link Duration }
     *     
     */
    public void setMinimumSeparation(Duration value) {
        this.minimumSeparation = value;
    }

}
