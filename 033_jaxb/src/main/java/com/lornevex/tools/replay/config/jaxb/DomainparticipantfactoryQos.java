/*
 * Models a participant-factory QoS block as a logging policy, an entity_factory policy and a
 * base_name attribute, all bound by JAXB to fields; each part missing from the XML stays null.
 */
package com.lornevex.tools.replay.config.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for type "domainparticipantfactoryQos".
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "domainparticipantfactoryQos", propOrder = {
    
})
@XmlSeeAlso({
    // Registers both profile subclasses with any JAXB context built from this class.
    DomainparticipantfactoryQosProfile.class,
    DomainparticipantfactoryQosProfileChild.class
})
public class DomainparticipantfactoryQos {

    // With no annotation, this field maps to an element named logging, after the field itself.
    protected LoggingQosPolicy logging;
    @XmlElement(name = "entity_factory")
    protected EntityFactoryQosPolicy entityFactory;
    @XmlAttribute(name = "base_name")
    protected String baseName;

    public LoggingQosPolicy getLogging() {
        return logging;
    }

    public void setLogging(LoggingQosPolicy value) {
        this.logging = value;
    }

    public EntityFactoryQosPolicy getEntityFactory() {
        return entityFactory;
    }

    public void setEntityFactory(EntityFactoryQosPolicy value) {
        this.entityFactory = value;
    }

    public String getBaseName() {
        return baseName;
    }

    public void setBaseName(String value) {
        this.baseName = value;
    }

}
