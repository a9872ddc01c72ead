package com.lornevex.tools.replay.config.jaxb;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Javaklasse für FilesetType complex type.
 *
 * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 *
 * <pre>
 * &lt;complexType name="FilesetType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="path_prefix" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="set_number" type="{http://www.w3.org/2001/XMLSchema}nonNegativeInteger"/>
 *         &lt;element name="start_segment" type="{http://www.w3.org/2001/XMLSchema}nonNegativeInteger"/>
 *         &lt;element name="end_segment" type="{http://www.w3.org/2001/XMLSchema}nonNegativeInteger"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FilesetType", propOrder = {"pathPrefix", "setNumber", "startSegment", "endSegment"})
public class FilesetType {

    // All four elements are required, but the Java fields still start as null.
    @XmlElement(name = "path_prefix", required = true)
    protected String pathPrefix;
    // Declared nonNegativeInteger, but the setters accept any BigInteger, negatives included. The
    // range is only checked when schema validation is enabled.
    @XmlElement(name = "set_number", required = true)
    @XmlSchemaType(name = "nonNegativeInteger")
    protected BigInteger setNumber;
    @XmlElement(name = "start_segment", required = true)
    @XmlSchemaType(name = "nonNegativeInteger")
    protected BigInteger startSegment;
    // Nothing here checks that endSegment is at least startSegment.
    @XmlElement(name = "end_segment", required = true)
    @XmlSchemaType(name = "nonNegativeInteger")
    protected BigInteger endSegment;

    /**
     * Ruft den Wert der pathPrefix-Eigenschaft ab.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getPathPrefix() {
        return pathPrefix;
    }

    /**
     * Legt den Wert der pathPrefix-Eigenschaft fest.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setPathPrefix(String value) {
        this.pathPrefix = value;
    }

    /**
     * Ruft den Wert der setNumber-Eigenschaft ab.
     *
     * @return
     *     possible object is
     *     {@link BigInteger }
     *
     */
    public BigInteger getSetNumber() {
        return setNumber;
    }

    /**
     * Legt den Wert der setNumber-Eigenschaft fest.
     *
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *
     */
    public void setSetNumber(BigInteger value) {
        this.setNumber = value;
    }

    /**
     * Ruft den Wert der startSegment-Eigenschaft ab.
     *
     * @return
     *     possible object is
     *     {@link BigInteger }
     *
     */
    public BigInteger getStartSegment() {
        return startSegment;
    }

    /**
     * Legt den Wert der startSegment-Eigenschaft fest.
     *
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *
     */
    public void setStartSegment(BigInteger value) {
        this.startSegment = value;
    }

    /**
     * Ruft den Wert der endSegment-Eigenschaft ab.
     *
     * @return
     *     possible object is
     *     {@link BigInteger }
     *
     */
    public BigInteger getEndSegment() {
        return endSegment;
    }

    /**
     * Legt den Wert der endSegment-Eigenschaft fest.
     *
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *
     */
    public void setEndSegment(BigInteger value) {
        this.endSegment = value;
    }

}
