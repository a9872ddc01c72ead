/*
 * Holds a single autoenable_created_entities flag bound from XML.
 */
package com.lornevex.tools.replay.config.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for type "entityFactoryQosPolicy".
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "entityFactoryQosPolicy", propOrder = {
    
})
public class EntityFactoryQosPolicy {

    // Although the element declares a default of true, the field stays null when the element is
    // absent, and the getter then returns null rather than true; callers must pick their own
    // fallback.
    @XmlElement(name = "autoenable_created_entities", defaultValue = "true")
    protected Boolean autoenableCreatedEntities;

    public Boolean isAutoenableCreatedEntities() {
        return autoenableCreatedEntities;
    }

    public void setAutoenableCreatedEntities(Boolean value) {
        this.autoenableCreatedEntities = value;
    }

}
