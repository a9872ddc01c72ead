package com.lornevex.tools.replay.config.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for constDecl complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "constDecl")
public class ConstDecl {

    /**
     * Required in the schema, but JAXB does not enforce it when unmarshalling without a schema, so
     * the field can still be null.
     */
    @XmlAttribute(name = "name", required = true)
    protected String name;
    /**
     * An attribute value that matches no AllTypeKind constant unmarshals to null instead of
     * raising an error.
     */
    @XmlAttribute(name = "type", required = true)
    protected AllTypeKind type;
    /**
     * Optional attribute; it stays null when the XML omits it.
     */
    @XmlAttribute(name = "nonBasicTypeName")
    protected String nonBasicTypeName;
    /**
     * The value is kept as raw text and is never parsed here, so any conversion to the declared
     * type happens elsewhere.
     */
    @XmlAttribute(name = "value", required = true)
    protected String value;
    /**
     * Held as a String, not a number, so non-numeric text passes through unmarshalling unchanged.
     */
    @XmlAttribute(name = "stringMaxLength")
    protected String stringMaxLength;
    /**
     * A boxed Boolean, so null means "absent", which is different from an explicit false.
     */
    @XmlAttribute(name = "resolveName")
    protected Boolean resolveName;

    /**
     * Gets the value of the name property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the type property.
     * 
     * @return
     *     possible object is
     *     {@link AllTypeKind }
     *     
     */
    public AllTypeKind getType() {
        return type;
    }

    /**
     * Sets the value of the type property.
     * 
     * @param value
     *     allowed object is
     *     {@link AllTypeKind }
     *     
     */
    public void setType(AllTypeKind value) {
        this.type = value;
    }

    /**
     * Gets the value of the nonBasicTypeName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getNonBasicTypeName() {
        return nonBasicTypeName;
    }

    /**
     * Sets the value of the nonBasicTypeName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setNonBasicTypeName(String value) {
        this.nonBasicTypeName = value;
    }

    /**
     * Gets the value of the value property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getValue() {
        return value;
    }

    /**
     * Sets the value of the value property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Gets the value of the stringMaxLength property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getStringMaxLength() {
        return stringMaxLength;
    }

    /**
     * Sets the value of the stringMaxLength property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setStringMaxLength(String value) {
        this.stringMaxLength = value;
    }

    /**
     * Gets the value of the resolveName property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isResolveName() {
        // Returns null when the attribute was absent, so unboxing the result directly can throw a
        // NullPointerException.
        return resolveName;
    }

    /**
     * Sets the value of the resolveName property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setResolveName(Boolean value) {
        this.resolveName = value;
    }

}
