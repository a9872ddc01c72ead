/*
 * Models one participant QoS block from the replay XML configuration, with one field for each
 * nested policy object, so the tree of policy beans mirrors the nested XML elements. The empty
 * propOrder lets the child elements come in any order. A field whose element was absent stays
 * null. Each getter returns the stored reference, so a change made through a returned policy
 * object changes the one held here. The base_name attribute is kept only as a string, and nothing
 * here resolves it.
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
 * Java class for type "domainparticipantQos".
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "domainparticipantQos", propOrder = {
    
})
@XmlSeeAlso({
    // Listing the profile subclasses makes JAXB bind them whenever this class is in a context, so
    // their instances can be read and written through a context built from this class alone.
    DomainparticipantQosProfileChild.class,
    DomainparticipantQosProfile.class
})
public class DomainparticipantQos {

    // A field with @XmlElement maps to the snake_case element named there; fields without one,
    // such as discovery, property, event and database, map to an element spelled like the field
    // itself.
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
    protected DiscoveryQosPolicy discovery;
    protected PropertyQosPolicy property;
    @XmlElement(name = "participant_name")
    protected EntityNameQosPolicy participantName;
    // Holds the nested wire_protocol bean; inside it, each child element the XML leaves out is
    // null.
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
    // Read from the base_name attribute of this element, not from a child element; null when the
    // attribute is absent.
    @XmlAttribute(name = "base_name")
    protected String baseName;

    public UserDataQosPolicy getUserData() {
        return userData;
    }

    public void setUserData(UserDataQosPolicy value) {
        this.userData = value;
    }

    public EntityFactoryQosPolicy getEntityFactory() {
        return entityFactory;
    }

    public void setEntityFactory(EntityFactoryQosPolicy value) {
        this.entityFactory = value;
    }

    public TransportBuiltinQosPolicy getTransportBuiltin() {
        return transportBuiltin;
    }

    public void setTransportBuiltin(TransportBuiltinQosPolicy value) {
        this.transportBuiltin = value;
    }

    public TransportUnicastQosPolicy getDefaultUnicast() {
        return defaultUnicast;
    }

    public void setDefaultUnicast(TransportUnicastQosPolicy value) {
        this.defaultUnicast = value;
    }

    public TransportMulticastMappingQosPolicy getMulticastMapping() {
        return multicastMapping;
    }

    public void setMulticastMapping(TransportMulticastMappingQosPolicy value) {
        this.multicastMapping = value;
    }

    public DiscoveryQosPolicy getDiscovery() {
        return discovery;
    }

    public void setDiscovery(DiscoveryQosPolicy value) {
        this.discovery = value;
    }

    public PropertyQosPolicy getProperty() {
        return property;
    }

    public void setProperty(PropertyQosPolicy value) {
        this.property = value;
    }

    public EntityNameQosPolicy getParticipantName() {
        return participantName;
    }

    public void setParticipantName(EntityNameQosPolicy value) {
        this.participantName = value;
    }

    // Returns the shared nested object itself, or null; code that sets fields on it must check for
    // null first and install one through setWireProtocol.
    public DomainParticipantWireProtocolQosPolicy getWireProtocol() {
        return wireProtocol;
    }

    public void setWireProtocol(DomainParticipantWireProtocolQosPolicy value) {
        this.wireProtocol = value;
    }

    public TypeSupportQosPolicy getTypeSupport() {
        return typeSupport;
    }

    public void setTypeSupport(TypeSupportQosPolicy value) {
        this.typeSupport = value;
    }

    public DomainParticipantResourceLimitsQosPolicy getResourceLimits() {
        return resourceLimits;
    }

    public void setResourceLimits(DomainParticipantResourceLimitsQosPolicy value) {
        this.resourceLimits = value;
    }

    public EventQosPolicy getEvent() {
        return event;
    }

    public void setEvent(EventQosPolicy value) {
        this.event = value;
    }

    public ReceiverPoolQosPolicy getReceiverPool() {
        return receiverPool;
    }

    public void setReceiverPool(ReceiverPoolQosPolicy value) {
        this.receiverPool = value;
    }

    public DatabaseQosPolicy getDatabase() {
        return database;
    }

    public void setDatabase(DatabaseQosPolicy value) {
        this.database = value;
    }

    public DiscoveryConfigQosPolicy getDiscoveryConfig() {
        return discoveryConfig;
    }

    public void setDiscoveryConfig(DiscoveryConfigQosPolicy value) {
        this.discoveryConfig = value;
    }

    public String getBaseName() {
        return baseName;
    }

    public void setBaseName(String value) {
        this.baseName = value;
    }

}
