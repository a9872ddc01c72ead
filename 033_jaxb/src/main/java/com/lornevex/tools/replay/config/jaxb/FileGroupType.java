package com.lornevex.tools.replay.config.jaxb;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Javaklasse für fileGroupType complex type.
 *
 * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 *
 * <pre>
 * &lt;complexType name="fileGroupType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="register_top_level" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/>
 *         &lt;element name="max_string" type="{http://www.w3.org/2001/XMLSchema}integer" minOccurs="0"/>
 *         &lt;element name="max_sequence" type="{http://www.w3.org/2001/XMLSchema}integer" minOccurs="0"/>
 *         &lt;element name="file_name" type="{}XmlFileNameCollectionType"/>
 *         &lt;element name="type" type="{}TypeRegistrationType" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "fileGroupType", propOrder = {"registerTopLevel", "maxString", "maxSequence", "fileName", "type"})
public class FileGroupType {

    // Each optional element maps to a nullable wrapper. Null means the element was absent, as
    // distinct from false or zero.
    @XmlElement(name = "register_top_level")
    protected Boolean registerTopLevel;
    // BigInteger mirrors xs:integer, so values are unbounded and may be negative. Any narrowing to
    // int or long by a caller can overflow.
    @XmlElement(name = "max_string")
    protected BigInteger maxString;
    @XmlElement(name = "max_sequence")
    protected BigInteger maxSequence;
    // Required in the schema, but nothing here enforces it. It stays null until set or
    // unmarshalled.
    @XmlElement(name = "file_name", required = true)
    protected XmlFileNameCollectionType fileName;
    protected TypeRegistrationType type;

    /**
     * Ruft den Wert der registerTopLevel-Eigenschaft ab.
     *
     * @return
     *     possible object is
     *     {@link Boolean }
     *
     */
    public Boolean isRegisterTopLevel() {
        // Returns the Boolean wrapper, not a primitive, so callers must handle null when the
        // element was absent.
        return registerTopLevel;
    }

    /**
     * Legt den Wert der registerTopLevel-Eigenschaft fest.
     *
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *
     */
    public void setRegisterTopLevel(Boolean value) {
        this.registerTopLevel = value;
    }

    /**
     * Ruft den Wert der maxString-Eigenschaft ab.
     *
     * @return
     *     possible object is
     *     {@link BigInteger }
     *
     */
    public BigInteger getMaxString() {
        return maxString;
    }

    /**
     * Legt den Wert der maxString-Eigenschaft fest.
     *
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *
     */
    public void setMaxString(BigInteger value) {
        this.maxString = value;
    }

    /**
     * Ruft den Wert der maxSequence-Eigenschaft ab.
     *
     * @return
     *     possible object is
     *     {@link BigInteger }
     *
     */
    public BigInteger getMaxSequence() {
        return maxSequence;
    }

    /**
     * Legt den Wert der maxSequence-Eigenschaft fest.
     *
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *
     */
    public void setMaxSequence(BigInteger value) {
        this.maxSequence = value;
    }

    /**
     * Ruft den Wert der fileName-Eigenschaft ab.
     *
     * @return
     *     possible object is
     *     {@link XmlFileNameCollectionType }
     *
     */
    public XmlFileNameCollectionType getFileName() {
        return fileName;
    }

    /**
     * Legt den Wert der fileName-Eigenschaft fest.
     *
     * @param value
     *     allowed object is
     *     {@link XmlFileNameCollectionType }
     *
     */
    public void setFileName(XmlFileNameCollectionType value) {
        this.fileName = value;
    }

    /**
     * Ruft den Wert der type-Eigenschaft ab.
     *
     * @return
     *     possible object is
     *     {@link TypeRegistrationType }
     *
     */
    public TypeRegistrationType getType() {
        return type;
    }

    /**
     * Legt den Wert der type-Eigenschaft fest.
     *
     * @param value
     *     allowed object is
     *     {@link TypeRegistrationType }
     *
     */
    public void setType(TypeRegistrationType value) {
        this.type = value;
    }

}
