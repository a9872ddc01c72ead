package com.lornevex.tools.recorder.config.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for partitionQosPolicy complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="partitionQosPolicy">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;all>
 *         &lt;element name="name" type="{}stringSeq" minOccurs="0"/>
 *       &lt;/all>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "partitionQosPolicy", propOrder = {})
public class PartitionQosPolicy {

    // Empty propOrder together with the all group means the child elements may appear in any
    // order. The field name maps directly to the name element.
    protected StringSeq name;

    /**
     * Gets the value of the name property.
     * 
     * @return possible object is {@link StringSeq }
     * 
     */
    public StringSeq getName() {
        // Returns null when no name element was present; it doesn't return an empty StringSeq.
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *            allowed object is {@link StringSeq }
     * 
     */
    public void setName(final StringSeq value) {
        name = value;
    }

}
