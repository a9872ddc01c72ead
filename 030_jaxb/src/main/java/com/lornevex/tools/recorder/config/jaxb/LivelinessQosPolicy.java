package com.lornevex.tools.recorder.config.jaxb;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for livelinessQosPolicy complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "livelinessQosPolicy", propOrder = {

})
public class LivelinessQosPolicy {

    // The default fills an empty element only; an absent element leaves kind null.
    @XmlElement(defaultValue = "AUTOMATIC_LIVELINESS_QOS")
    @XmlSchemaType(name = "string")
    protected LivelinessKind kind;
    // Null when absent, with no declared default.
    @XmlElement(name = "lease_duration")
    protected Duration leaseDuration;
    // Schema type nonNegativeInteger allows zero; negatives can load when no schema check runs.
    @XmlElement(name = "assertions_per_lease_duration")
    @XmlSchemaType(name = "nonNegativeInteger")
    protected BigInteger assertionsPerLeaseDuration;

    /**
     * Gets the value of the kind property.
     * 
     * @return
     *     possible object is
     *     {@link LivelinessKind }
     *     
     */
    public LivelinessKind getKind() {
        return kind;
    }

    /**
     * Sets the value of the kind property.
     * 
     * @param value
     *     allowed object is
     *     {@link LivelinessKind }
     *     
     */
    public void setKind(LivelinessKind value) {
        this.kind = value;
    }

    /**
     * Gets the value of the leaseDuration property.
     * 
     * @return
     *     possible object is
     *     {@link Duration }
     *     
     */
    public Duration getLeaseDuration() {
        return leaseDuration;
    }

    /**
     * Sets the value of the leaseDuration property.
     * 
     * @param value
     *     allowed object is
     *     {@link Duration }
     *     
     */
    public void setLeaseDuration(Duration value) {
        this.leaseDuration = value;
    }

    /**
     * Gets the value of the assertionsPerLeaseDuration property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getAssertionsPerLeaseDuration() {
        return assertionsPerLeaseDuration;
    }

    /**
     * Sets the value of the assertionsPerLeaseDuration property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setAssertionsPerLeaseDuration(BigInteger value) {
        this.assertionsPerLeaseDuration = value;
    }

}
