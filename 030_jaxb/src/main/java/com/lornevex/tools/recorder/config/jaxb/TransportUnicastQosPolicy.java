package com.lornevex.tools.recorder.config.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for transportUnicastQosPolicy complex type.
 * <p>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType name="transportUnicastQosPolicy">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;all>
 *         &lt;element name="value" type="{}transportUnicastSettingsSeq" minOccurs="0"/>
 *       &lt;/all>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "transportUnicastQosPolicy", propOrder = {

})
public class TransportUnicastQosPolicy {

    // Stays null when the value element is absent. The empty propOrder matches the xs:all group.
    protected TransportUnicastSettingsSeq value;

    /**
     * Gets the value of the value property.
     *
     * @return possible object is
     * {@link TransportUnicastSettingsSeq }
     */
    public TransportUnicastSettingsSeq getValue() {
        // Returns the held sequence itself, so edits made through it persist in this policy.
        return value;
    }

    /**
     * Sets the value of the value property.
     *
     * @param value allowed object is
     *              {@link TransportUnicastSettingsSeq }
     */
    public void setValue(TransportUnicastSettingsSeq value) {
        this.value = value;
    }

}
