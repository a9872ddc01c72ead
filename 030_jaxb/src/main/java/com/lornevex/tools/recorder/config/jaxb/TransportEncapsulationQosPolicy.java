package com.lornevex.tools.recorder.config.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for transportEncapsulationQosPolicy complex type.
 * <p>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType name="transportEncapsulationQosPolicy">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;all>
 *         &lt;element name="value" type="{}transportEncapsulationSettingsSeq" minOccurs="0"/>
 *       &lt;/all>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "transportEncapsulationQosPolicy", propOrder = {

})
public class TransportEncapsulationQosPolicy {

    // Stays null when the value element is absent, so callers must null-check before reading the
    // sequence. The propOrder is empty because the schema uses xs:all, which lets child elements
    // appear in any order.
    protected TransportEncapsulationSettingsSeq value;

    /**
     * Gets the value of the value property.
     *
     * @return possible object is
     * {@link TransportEncapsulationSettingsSeq }
     */
    public TransportEncapsulationSettingsSeq getValue() {
        // Returns the field itself and not a copy. Changes made to the returned sequence therefore
        // show up in this policy.
        return value;
    }

    /**
     * Sets the value of the value property.
     *
     * @param value allowed object is
     *              {@link TransportEncapsulationSettingsSeq }
     */
    public void setValue(TransportEncapsulationSettingsSeq value) {
        this.value = value;
    }

}
