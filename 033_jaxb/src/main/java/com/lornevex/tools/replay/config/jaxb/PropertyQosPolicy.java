package com.lornevex.tools.replay.config.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Binds the property QoS, holding a value sequence plus an inherit attribute.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "propertyQosPolicy", propOrder = {
    "value"
})
public class PropertyQosPolicy {

    // Bound to an element named value; null means no properties were given.
    protected PropertyValueSeq value;
    // An optional attribute, so null when absent; no default is declared.
    @XmlAttribute(name = "inherit")
    protected Boolean inherit;

    /**
     * Gets the value of the value property.
     * 
     * @return
     *     possible object is
     *     {@link PropertyValueSeq }
     *     
     */
    public PropertyValueSeq getValue() {
        return value;
    }

    /**
     * Sets the value of the value property.
     * 
     * @param value
     *     allowed object is
     *     {@link PropertyValueSeq }
     *     
     */
    public void setValue(PropertyValueSeq value) {
        this.value = value;
    }

    /**
     * Gets the value of the inherit property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isInherit() {
        return inherit;
    }

    /**
     * Sets the value of the inherit property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setInherit(Boolean value) {
        this.inherit = value;
    }

}
