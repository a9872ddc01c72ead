package com.lornevex.tools.recorder.config.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 *                 Defines DomainParticipantFactory QoS settings.
 * 
 * <p>Java class for domainparticipantfactoryQos complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "domainparticipantfactoryQos", propOrder = {

})
@XmlSeeAlso({
    // Registers the profile subclasses so polymorphic instances can be bound through this base
    // type.
    DomainparticipantfactoryQosProfile.class,
    DomainparticipantfactoryQosProfileChild.class
})
public class DomainparticipantfactoryQos {

    // Binds to an element named logging, taken from the field name.
    protected LoggingQosPolicy logging;
    @XmlElement(name = "entity_factory")
    protected EntityFactoryQosPolicy entityFactory;
    // Comes from an attribute; null if absent.
    @XmlAttribute(name = "base_name")
    protected String baseName;

    /**
     * Gets the value of the logging property.
     * 
     * @return
     *     possible object is
     *     {@link LoggingQosPolicy }
     *     
     */
    public LoggingQosPolicy getLogging() {
        return logging;
    }

    /**
     * Sets the value of the logging property.
     * 
     * @param value
     *     allowed object is
     *     {@link LoggingQosPolicy }
     *     
     */
    public void setLogging(LoggingQosPolicy value) {
        this.logging = value;
    }

    /**
     * Gets the value of the entityFactory property.
     * 
     * @return
     *     possible object is
     *     {@link EntityFactoryQosPolicy }
     *     
     */
    public EntityFactoryQosPolicy getEntityFactory() {
        return entityFactory;
    }

    /**
     * Sets the value of the entityFactory property.
     * 
     * @param value
     *     allowed object is
     *     {@link EntityFactoryQosPolicy }
     *     
     */
    public void setEntityFactory(EntityFactoryQosPolicy value) {
        this.entityFactory = value;
    }

    /**
     * Gets the value of the baseName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getBaseName() {
        // The raw attribute text, or null.
        return baseName;
    }

    /**
     * Sets the value of the baseName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setBaseName(String value) {
        this.baseName = value;
    }

}
