package com.lornevex.tools.recorder.config.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 *                 Whether entities created by the factory are automatically
 *                 enabled at creation. Defaults to true.
 *             
 * 
 * <p>Java class for entityFactoryQosPolicy complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "entityFactoryQosPolicy", propOrder = {

})
public class EntityFactoryQosPolicy {

    // The default of true applies only to an empty element; a missing element leaves null, which
    // the caller must treat as the default.
    @XmlElement(name = "autoenable_created_entities", defaultValue = "true")
    protected Boolean autoenableCreatedEntities;

    /**
     * Gets the value of the autoenableCreatedEntities property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isAutoenableCreatedEntities() {
        // A Boolean wrapper, so unboxing without a null check can throw.
        return autoenableCreatedEntities;
    }

    /**
     * Sets the value of the autoenableCreatedEntities property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setAutoenableCreatedEntities(Boolean value) {
        this.autoenableCreatedEntities = value;
    }

}
