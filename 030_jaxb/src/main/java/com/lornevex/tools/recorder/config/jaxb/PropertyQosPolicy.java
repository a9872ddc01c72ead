package com.lornevex.tools.recorder.config.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * The value element holds the properties. The inherit attribute is a separate flag on the same
 * element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "propertyQosPolicy", propOrder = {
    "value"
})
public class PropertyQosPolicy {

    // This is null when no value element was given. It is not replaced with an empty sequence.
    protected PropertyValueSeq value;
    // Null means the inherit attribute was absent. Callers must not unbox it without checking.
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
