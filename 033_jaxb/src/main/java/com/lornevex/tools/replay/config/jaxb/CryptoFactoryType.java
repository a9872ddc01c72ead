package com.lornevex.tools.replay.config.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CryptoFactoryType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CryptoFactoryType", propOrder = {

})
public class CryptoFactoryType {

    // The empty propOrder on this class lets the three elements appear in any order in the XML.
    @XmlElement(name = "dynamic_library", required = true)
    protected String dynamicLibrary;
    // Required elements are not checked without a schema, so a missing one leaves the field null.
    @XmlElement(name = "create_function", required = true)
    protected String createFunction;
    // This is only the function name as text; nothing in this class resolves or calls it.
    @XmlElement(name = "delete_function", required = true)
    protected String deleteFunction;

    /**
     * Gets the value of the dynamicLibrary property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDynamicLibrary() {
        return dynamicLibrary;
    }

    /**
     * Sets the value of the dynamicLibrary property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDynamicLibrary(String value) {
        this.dynamicLibrary = value;
    }

    /**
     * Gets the value of the createFunction property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCreateFunction() {
        return createFunction;
    }

    /**
     * Sets the value of the createFunction property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCreateFunction(String value) {
        this.createFunction = value;
    }

    /**
     * Gets the value of the deleteFunction property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDeleteFunction() {
        return deleteFunction;
    }

    /**
     * Sets the value of the deleteFunction property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDeleteFunction(String value) {
        this.deleteFunction = value;
    }

}
