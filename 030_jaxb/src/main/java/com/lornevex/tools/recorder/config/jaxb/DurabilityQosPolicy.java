package com.lornevex.tools.recorder.config.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 *                 Durability QoS setting.
 * 
 *                 The default for kind is VOLATILE_DURABILITY_QOS.
 *             
 * 
 * <p>Java class for durabilityQosPolicy complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "durabilityQosPolicy", propOrder = {

})
public class DurabilityQosPolicy {

    // defaultValue is applied only to an element that is present but empty; if the element is
    // missing, kind stays null.
    @XmlElement(defaultValue = "VOLATILE_DURABILITY_QOS")
    @XmlSchemaType(name = "string")
    protected DurabilityKind kind;
    // Null when not configured, separate from an explicit false.
    @XmlElement(name = "direct_communication")
    protected Boolean directCommunication;

    /**
     * Gets the value of the kind property.
     * 
     * @return
     *     possible object is
     *     {@link DurabilityKind }
     *     
     */
    public DurabilityKind getKind() {
        // May return null even though a default is declared, whenever the kind element is absent.
        return kind;
    }

    /**
     * Sets the value of the kind property.
     * 
     * @param value
     *     allowed object is
     *     {@link DurabilityKind }
     *     
     */
    public void setKind(DurabilityKind value) {
        this.kind = value;
    }

    /**
     * Gets the value of the directCommunication property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isDirectCommunication() {
        return directCommunication;
    }

    /**
     * Sets the value of the directCommunication property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setDirectCommunication(Boolean value) {
        this.directCommunication = value;
    }

}
