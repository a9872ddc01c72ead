package com.lornevex.tools.replay.config.jaxb;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Javaklasse für livelinessQosPolicy complex type.
 *
 * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 *
 * <pre>
 * &lt;complexType name="livelinessQosPolicy">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;all>
 *         &lt;element name="kind" type="{}livelinessKind" default="AUTOMATIC_LIVELINESS_QOS"/>
 *         &lt;element name="lease_duration" minOccurs="0"/>
 *         &lt;element name="assertions_per_lease_duration" type="{http://www.w3.org/2001/XMLSchema}nonNegativeInteger" minOccurs="0"/>
 *       &lt;/all>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "livelinessQosPolicy", propOrder = {})
public class LivelinessQosPolicy {

    // defaultValue takes effect only for an empty element. An absent kind element leaves the field
    // null.
    @XmlElement(defaultValue = "AUTOMATIC_LIVELINESS_QOS")
    @XmlSchemaType(name = "string")
    protected LivelinessKind kind;
    // Optional, so it may stay null. It carries no default here.
    @XmlElement(name = "lease_duration")
    protected Duration leaseDuration;
    // The nonNegativeInteger range is not enforced by the setter.
    @XmlElement(name = "assertions_per_lease_duration")
    @XmlSchemaType(name = "nonNegativeInteger")
    protected BigInteger assertionsPerLeaseDuration;

    /**
     * Ruft den Wert der kind-Eigenschaft ab.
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
     * Legt den Wert der kind-Eigenschaft fest.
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
     * Ruft den Wert der leaseDuration-Eigenschaft ab.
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
     * Legt den Wert der leaseDuration-Eigenschaft fest.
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
     * Ruft den Wert der assertionsPerLeaseDuration-Eigenschaft ab.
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
     * Legt den Wert der assertionsPerLeaseDuration-Eigenschaft fest.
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
