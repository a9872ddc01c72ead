package com.lornevex.tools.recorder.config.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for topicQueryDispatchQosPolicy complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="topicQueryDispatchQosPolicy">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;all>
 *         &lt;element name="enable" type="{http://www.w3.org/2001/XMLSchema}boolean" default="false"/>
 *         &lt;element name="publication_period" type="{}durationAuto" minOccurs="0"/>
 *         &lt;element name="samples_per_period" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/all>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "topicQueryDispatchQosPolicy", propOrder = {

})
public class TopicQueryDispatchQosPolicy {

    // A primitive boolean cannot show absence: a missing enable element and an explicit false both
    // read as false, matching the schema default.
    @XmlElement(defaultValue = "false")
    protected boolean enable;
    // Null when the element is absent; the samples count stays a string, so any parsing happens
    // wherever it is read.
    @XmlElement(name = "publication_period")
    protected DurationAuto publicationPeriod;
    @XmlElement(name = "samples_per_period")
    protected String samplesPerPeriod;

    /**
     * Gets the value of the enable property.
     * 
     */
    public boolean isEnable() {
        return enable;
    }

    /**
     * Sets the value of the enable property.
     * 
     */
    public void setEnable(boolean value) {
        this.enable = value;
    }

    /**
     * Gets the value of the publicationPeriod property.
     * 
     * @return
     *     possible object is
     *     {@link DurationAuto }
     *     
     */
    public DurationAuto getPublicationPeriod() {
        return publicationPeriod;
    }

    /**
     * Sets the value of the publicationPeriod property.
     * 
     * @param value
     *     allowed object is
     *     {@link DurationAuto }
     *     
     */
    public void setPublicationPeriod(DurationAuto value) {
        this.publicationPeriod = value;
    }

    /**
     * Gets the value of the samplesPerPeriod property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSamplesPerPeriod() {
        return samplesPerPeriod;
    }

    /**
     * Sets the value of the samplesPerPeriod property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSamplesPerPeriod(String value) {
        this.samplesPerPeriod = value;
    }

}
