/*
 * Holds a single use_shared_exclusive_area flag bound from XML.
 */
package com.lornevex.tools.replay.config.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for type "exclusiveAreaQosPolicy".
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "exclusiveAreaQosPolicy", propOrder = {
    
})
public class ExclusiveAreaQosPolicy {

    // The getter does not apply the declared default of false: an absent element leaves the field
    // null, isUseSharedExclusiveArea returns null, and unboxing that result directly throws.
    @XmlElement(name = "use_shared_exclusive_area", defaultValue = "false")
    protected Boolean useSharedExclusiveArea;

    public Boolean isUseSharedExclusiveArea() {
        return useSharedExclusiveArea;
    }

    public void setUseSharedExclusiveArea(Boolean value) {
        this.useSharedExclusiveArea = value;
    }

}
