package com.lornevex.tools.recorder.config.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for transportBuiltinQosPolicy complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="transportBuiltinQosPolicy">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;all>
 *         &lt;element name="mask" type="{}transportBuiltinKindMask" minOccurs="0"/>
 *       &lt;/all>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "transportBuiltinQosPolicy", propOrder = {

})
public class TransportBuiltinQosPolicy {

    // Written as the schema string from the enum's value literals; null means the mask element was
    // absent.
    @XmlSchemaType(name = "string")
    protected TransportBuiltinKindMask mask;

    /**
     * Gets the value of the mask property.
     * 
     * @return
     *     possible object is
     *     {@link TransportBuiltinKindMask }
     *     
     */
    public TransportBuiltinKindMask getMask() {
        return mask;
    }

    /**
     * Sets the value of the mask property.
     * 
     * @param value
     *     allowed object is
     *     {@link TransportBuiltinKindMask }
     *     
     */
    public void setMask(TransportBuiltinKindMask value) {
        this.mask = value;
    }

}
