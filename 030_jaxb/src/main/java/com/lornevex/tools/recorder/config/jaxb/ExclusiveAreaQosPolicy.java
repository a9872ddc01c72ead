package com.lornevex.tools.recorder.config.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 *                 Exclusive Area QoS Policy.
 * 
 *                 Default: false.
 *             
 * 
 * <p>Java class for exclusiveAreaQosPolicy complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "exclusiveAreaQosPolicy", propOrder = {

})
public class ExclusiveAreaQosPolicy {

    // The false default is applied only to an empty element; an absent one leaves null.
    @XmlElement(name = "use_shared_exclusive_area", defaultValue = "false")
    protected Boolean useSharedExclusiveArea;

    /**
     * Gets the value of the useSharedExclusiveArea property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isUseSharedExclusiveArea() {
        // A Boolean wrapper that may be null.
        return useSharedExclusiveArea;
    }

    /**
     * Sets the value of the useSharedExclusiveArea property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setUseSharedExclusiveArea(Boolean value) {
        this.useSharedExclusiveArea = value;
    }

}
