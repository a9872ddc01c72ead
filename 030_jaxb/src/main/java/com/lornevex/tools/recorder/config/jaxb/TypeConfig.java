package com.lornevex.tools.recorder.config.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * <p>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;all>
 *         &lt;element ref="{}xml"/>
 *       &lt;/all>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {

})
@XmlRootElement(name = "type_config")
public class TypeConfig {

    // Marked required, which matches the schema's mandatory xml child. JAXB does not reject a
    // missing element on unmarshal without schema validation, so this field can still be null.
    @XmlElement(required = true)
    protected Xml xml;

    /**
     * Gets the value of the xml property.
     *
     * @return possible object is
     * {@link Xml }
     */
    public Xml getXml() {
        // May be null if the document lacked the xml element and was read without validation.
        return xml;
    }

    /**
     * Sets the value of the xml property.
     *
     * @param value allowed object is
     *              {@link Xml }
     */
    public void setXml(Xml value) {
        this.xml = value;
    }

}
