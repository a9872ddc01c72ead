package com.lornevex.tools.recorder.config.jaxb;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for fileGroupType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "fileGroupType", propOrder = {
    "registerTopLevel",
    "maxString",
    "maxSequence",
    "fileName",
    "type"
})
public class FileGroupType {

    // Boolean rather than boolean, so an absent element stays null and can be told apart from an
    // explicit false.
    @XmlElement(name = "register_top_level")
    protected Boolean registerTopLevel;
    // BigInteger keeps any size the XML holds; converting to int or long later may overflow, and
    // null means the element was absent.
    @XmlElement(name = "max_string")
    protected BigInteger maxString;
    @XmlElement(name = "max_sequence")
    protected BigInteger maxSequence;
    // Required in the schema, yet it can still be null when no schema check runs, so readers
    // should test it.
    @XmlElement(name = "file_name", required = true)
    protected XmlFileNameCollectionType fileName;
    // Without an @XmlElement name, this binds to an element named "type", the field name.
    protected TypeRegistrationType type;

    /**
     * Gets the value of the registerTopLevel property.
     * 
     */
    public Boolean isRegisterTopLevel() {
        return registerTopLevel;
    }

    /**
     * Sets the value of the registerTopLevel property.
     * 
     */
    public void setRegisterTopLevel(Boolean value) {
        this.registerTopLevel = value;
    }

    /**
     * Gets the value of the maxString property.
     * 
     */
    public BigInteger getMaxString() {
        return maxString;
    }

    /**
     * Sets the value of the maxString property.
     * 
     */
    public void setMaxString(BigInteger value) {
        this.maxString = value;
    }

    /**
     * Gets the value of the maxSequence property.
     * 
     */
    public BigInteger getMaxSequence() {
        return maxSequence;
    }

    /**
     * Sets the value of the maxSequence property.
     * 
     */
    public void setMaxSequence(BigInteger value) {
        this.maxSequence = value;
    }

    /**
     * Gets the value of the fileName property.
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
     * Sets the value of the fileName property.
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
     * Gets the value of the type property.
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
     * Sets the value of the type property.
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
