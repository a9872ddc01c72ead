package com.lornevex.tools.recorder.config.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for serviceQosPolicy complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "serviceQosPolicy", propOrder = {

})
public class ServiceQosPolicy {

    // The enum is written as its constant name. A null kind leaves the element out.
    @XmlSchemaType(name = "string")
    protected ServiceKind kind;

    /**
     * Gets the value of the kind property.
     *
     * @return
     *     possible object is
     *     {@link ServiceKind }
     *
     */
    public ServiceKind getKind() {
        return kind;
    }

    /**
     * Sets the value of the kind property.
     *
     * @param value
     *     allowed object is
     *     {@link ServiceKind }
     *
     */
    public void setKind(ServiceKind value) {
        this.kind = value;
    }

}
