package com.lornevex.tools.replay.config.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * All fields are optional and null when absent.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "reliabilityQosPolicy", propOrder = {

})
public class ReliabilityQosPolicy {

    // Bound to an element named kind.
    @XmlSchemaType(name = "string")
    protected ReliabilityKind kind;
    // Null means the element was not given.
    @XmlElement(name = "max_blocking_time")
    protected Duration maxBlockingTime;
    // Null means the element was not given.
    @XmlElement(name = "acknowledgment_kind")
    @XmlSchemaType(name = "string")
    protected AcknowledgmentModeKind acknowledgmentKind;

    /**
     * Gets the value of the kind property.
     * 
     * @return
     *     possible object is
     *     {@link ReliabilityKind }
     *     
     */
    public ReliabilityKind getKind() {
        return kind;
    }

    /**
     * Sets the value of the kind property.
     * 
     * @param value
     *     allowed object is
     *     {@link ReliabilityKind }
     *     
     */
    public void setKind(ReliabilityKind value) {
        this.kind = value;
    }

    /**
     * Gets the value of the maxBlockingTime property.
     * 
     * @return
     *     possible object is
     *     {@link Duration }
     *     
     */
    public Duration getMaxBlockingTime() {
        return maxBlockingTime;
    }

    /**
     * Sets the value of the maxBlockingTime property.
     * 
     * @param value
     *     allowed object is
     *     {@link Duration }
     *     
     */
    public void setMaxBlockingTime(Duration value) {
        this.maxBlockingTime = value;
    }

    /**
     * Gets the value of the acknowledgmentKind property.
     * 
     * @return
     *     possible object is
     *     {@link AcknowledgmentModeKind }
     *     
     */
    public AcknowledgmentModeKind getAcknowledgmentKind() {
        return acknowledgmentKind;
    }

    /**
     * Sets the value of the acknowledgmentKind property.
     * 
     * @param value
     *     allowed object is
     *     {@link AcknowledgmentModeKind }
     *     
     */
    public void setAcknowledgmentKind(AcknowledgmentModeKind value) {
        this.acknowledgmentKind = value;
    }

}
