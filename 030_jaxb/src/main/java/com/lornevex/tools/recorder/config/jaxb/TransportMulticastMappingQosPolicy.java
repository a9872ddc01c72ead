package com.lornevex.tools.recorder.config.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for transportMulticastMappingQosPolicy complex type.
 * <p>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType name="transportMulticastMappingQosPolicy">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;all>
 *         &lt;element name="value" type="{}transportMulticastMappingSeq" minOccurs="0"/>
 *       &lt;/all>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "transportMulticastMappingQosPolicy", propOrder = {

})
public class TransportMulticastMappingQosPolicy {

    // Stays null when the value element is absent. The empty propOrder reflects the xs:all group
    // in the schema.
    protected TransportMulticastMappingSeq value;

    /**
     * Gets the value of the value property.
     *
     * @return possible object is
     * {@link TransportMulticastMappingSeq }
     */
    public TransportMulticastMappingSeq getValue() {
        // Returns the held sequence itself. Edits made through its element list change this policy
        // directly.
        return value;
    }

    /**
     * Sets the value of the value property.
     *
     * @param value allowed object is
     *              {@link TransportMulticastMappingSeq }
     */
    public void setValue(TransportMulticastMappingSeq value) {
        this.value = value;
    }

}
