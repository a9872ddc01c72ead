package com.lornevex.tools.recorder.config.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 *                 Defines DomainParticipant QoS settings.
 * 
 * <p>Java class for domainparticipantQos complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "domainparticipantQos", propOrder = {

})
@XmlSeeAlso({
    // Listing the profile subclasses here lets the binding context resolve them when only this
    // class is registered.
    DomainparticipantQosProfileChild.class,
    DomainparticipantQosProfile.class
})
public class DomainparticipantQos {

    // Empty propOrder means xs:all, so these policy elements may come in any order and each
    // appears at most once.
    @XmlElement(name = "user_data")
    protected UserDataQosPolicy userData;
    @XmlElement(name = "entity_factory")
    protected EntityFactoryQosPolicy entityFactory;
    @XmlElement(name = "transport_builtin")
    protected TransportBuiltinQosPolicy transportBuiltin;
    @XmlElement(name = "default_unicast")
    protected TransportUnicastQosPolicy defaultUnicast;
    @XmlElement(name = "multicast_mapping")
    protected TransportMulticastMappingQosPolicy multicastMapping;
    // Fields without an XmlElement name bind to an element of the same name as the field, for
    // example discovery, property, event and database.
    protected DiscoveryQosPolicy discovery;
    protected PropertyQosPolicy property;
    @XmlElement(name = "participant_name")
    protected EntityNameQosPolicy participantName;
    @XmlElement(name = "wire_protocol")
    protected DomainParticipantWireProtocolQosPolicy wireProtocol;
    @XmlElement(name = "type_support")
    protected TypeSupportQosPolicy typeSupport;
    @XmlElement(name = "resource_limits")
    protected DomainParticipantResourceLimitsQosPolicy resourceLimits;
    protected EventQosPolicy event;
    @XmlElement(name = "receiver_pool")
    protected ReceiverPoolQosPolicy receiverPool;
    protected DatabaseQosPolicy database;
    @XmlElement(name = "discovery_config")
    protected DiscoveryConfigQosPolicy discoveryConfig;
    // Read from an attribute, not a child element; null when base_name is not given.
    @XmlAttribute(name = "base_name")
    protected String baseName;

    /**
     * Gets the value of the userData property.
     * 
     * @return
     *     possible object is
     *     {@link UserDataQosPolicy }
     *     
     */
    public UserDataQosPolicy getUserData() {
        return userData;
    }

    /**
     * Sets the value of the userData property.
     * 
     * @param value
     *     allowed object is
     *     {@link UserDataQosPolicy }
     *     
     */
    public void setUserData(UserDataQosPolicy value) {
        this.userData = value;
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
     * Gets the value of the transportBuiltin property.
     * 
     * @return
     *     possible object is
     *     {@link TransportBuiltinQosPolicy }
     *     
     */
    public TransportBuiltinQosPolicy getTransportBuiltin() {
        return transportBuiltin;
    }

    /**
     * Sets the value of the transportBuiltin property.
     * 
     * @param value
     *     allowed object is
     *     {@link TransportBuiltinQosPolicy }
     *     
     */
    public void setTransportBuiltin(TransportBuiltinQosPolicy value) {
        this.transportBuiltin = value;
    }

    /**
     * Gets the value of the defaultUnicast property.
     * 
     * @return
     *     possible object is
     *     {@link TransportUnicastQosPolicy }
     *     
     */
    public TransportUnicastQosPolicy getDefaultUnicast() {
        return defaultUnicast;
    }

    /**
     * Sets the value of the defaultUnicast property.
     * 
     * @param value
     *     allowed object is
     *     {@link TransportUnicastQosPolicy }
     *     
     */
    public void setDefaultUnicast(TransportUnicastQosPolicy value) {
        this.defaultUnicast = value;
    }

    /**
     * Gets the value of the multicastMapping property.
     * 
     * @return
     *     possible object is
     *     {@link TransportMulticastMappingQosPolicy }
     *     
     */
    public TransportMulticastMappingQosPolicy getMulticastMapping() {
        return multicastMapping;
    }

    /**
     * Sets the value of the multicastMapping property.
     * 
     * @param value
     *     allowed object is
     *     {@link TransportMulticastMappingQosPolicy }
     *     
     */
    public void setMulticastMapping(TransportMulticastMappingQosPolicy value) {
        this.multicastMapping = value;
    }

    /**
     * Gets the value of the discovery property.
     * 
     * @return
     *     possible object is
     *     {@link DiscoveryQosPolicy }
     *     
     */
    public DiscoveryQosPolicy getDiscovery() {
        return discovery;
    }

    /**
     * Sets the value of the discovery property.
     * 
     * @param value
     *     allowed object is
     *     {@link DiscoveryQosPolicy }
     *     
     */
    public void setDiscovery(DiscoveryQosPolicy value) {
        this.discovery = value;
    }

    /**
     * Gets the value of the property property.
     * 
     * @return
     *     possible object is
     *     {@link PropertyQosPolicy }
     *     
     */
    public PropertyQosPolicy getProperty() {
        return property;
    }

    /**
     * Sets the value of the property property.
     * 
     * @param value
     *     allowed object is
     *     {@link PropertyQosPolicy }
     *     
     */
    public void setProperty(PropertyQosPolicy value) {
        this.property = value;
    }

    /**
     * Gets the value of the participantName property.
     * 
     * @return
     *     possible object is
     *     {@link EntityNameQosPolicy }
     *     
     */
    public EntityNameQosPolicy getParticipantName() {
        return participantName;
    }

    /**
     * Sets the value of the participantName property.
     * 
     * @param value
     *     allowed object is
     *     {@link EntityNameQosPolicy }
     *     
     */
    public void setParticipantName(EntityNameQosPolicy value) {
        this.participantName = value;
    }

    /**
     * Gets the value of the wireProtocol property.
     * 
     * @return
     *     possible object is
     *     {@link DomainParticipantWireProtocolQosPolicy }
     *     
     */
    public DomainParticipantWireProtocolQosPolicy getWireProtocol() {
        // Null when wire_protocol is absent; callers must not assume a default object is created.
        return wireProtocol;
    }

    /**
     * Sets the value of the wireProtocol property.
     * 
     * @param value
     *     allowed object is
     *     {@link DomainParticipantWireProtocolQosPolicy }
     *     
     */
    public void setWireProtocol(DomainParticipantWireProtocolQosPolicy value) {
        this.wireProtocol = value;
    }

    /**
     * Gets the value of the typeSupport property.
     * 
     * @return
     *     possible object is
     *     {@link TypeSupportQosPolicy }
     *     
     */
    public TypeSupportQosPolicy getTypeSupport() {
        return typeSupport;
    }

    /**
     * Sets the value of the typeSupport property.
     * 
     * @param value
     *     allowed object is
     *     {@link TypeSupportQosPolicy }
     *     
     */
    public void setTypeSupport(TypeSupportQosPolicy value) {
        this.typeSupport = value;
    }

    /**
     * Gets the value of the resourceLimits property.
     * 
     * @return
     *     possible object is
     *     {@link DomainParticipantResourceLimitsQosPolicy }
     *     
     */
    public DomainParticipantResourceLimitsQosPolicy getResourceLimits() {
        return resourceLimits;
    }

    /**
     * Sets the value of the resourceLimits property.
     * 
     * @param value
     *     allowed object is
     *     {@link DomainParticipantResourceLimitsQosPolicy }
     *     
     */
    public void setResourceLimits(DomainParticipantResourceLimitsQosPolicy value) {
        this.resourceLimits = value;
    }

    /**
     * Gets the value of the event property.
     * 
     * @return
     *     possible object is
     *     {@link EventQosPolicy }
     *     
     */
    public EventQosPolicy getEvent() {
        return event;
    }

    /**
     * Sets the value of the event property.
     * 
     * @param value
     *     allowed object is
     *     {@link EventQosPolicy }
     *     
     */
    public void setEvent(EventQosPolicy value) {
        this.event = value;
    }

    /**
     * Gets the value of the receiverPool property.
     * 
     * @return
     *     possible object is
     *     {@link ReceiverPoolQosPolicy }
     *     
     */
    public ReceiverPoolQosPolicy getReceiverPool() {
        return receiverPool;
    }

    /**
     * Sets the value of the receiverPool property.
     * 
     * @param value
     *     allowed object is
     *     {@link ReceiverPoolQosPolicy }
     *     
     */
    public void setReceiverPool(ReceiverPoolQosPolicy value) {
        this.receiverPool = value;
    }

    /**
     * Gets the value of the database property.
     * 
     * @return
     *     possible object is
     *     {@link DatabaseQosPolicy }
     *     
     */
    public DatabaseQosPolicy getDatabase() {
        return database;
    }

    /**
     * Sets the value of the database property.
     * 
     * @param value
     *     allowed object is
     *     {@link DatabaseQosPolicy }
     *     
     */
    public void setDatabase(DatabaseQosPolicy value) {
        this.database = value;
    }

    /**
     * Gets the value of the discoveryConfig property.
     * 
     * @return
     *     possible object is
     *     {@link DiscoveryConfigQosPolicy }
     *     
     */
    public DiscoveryConfigQosPolicy getDiscoveryConfig() {
        return discoveryConfig;
    }

    /**
     * Sets the value of the discoveryConfig property.
     * 
     * @param value
     *     allowed object is
     *     {@link DiscoveryConfigQosPolicy }
     *     
     */
    public void setDiscoveryConfig(DiscoveryConfigQosPolicy value) {
        this.discoveryConfig = value;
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
        // Returned exactly as written in the attribute, with no lookup of the named base.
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
