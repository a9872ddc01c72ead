/*
 * Holds the settings of one discoveryQosPolicy element, which JAXB fills field by field; each
 * getter and setter only reads or writes its field, with no checks. The empty propOrder lets the
 * child elements come in any order. Every field is an object reference, so an element missing from
 * the XML leaves its field null rather than taking a default, and callers must read null as "not
 * set".
 */
package com.lornevex.tools.replay.config.jaxb;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for discoveryQosPolicy complex type</p>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "discoveryQosPolicy", propOrder = {

})
public class DiscoveryQosPolicy {

    // Getters return the stored sequence object itself, so changes made through it change this
    // policy directly.
    @XmlElement(name = "enabled_transports")
    protected StringSeq enabledTransports;
    @XmlElement(name = "multicast_receive_addresses")
    protected InetAddressSeq multicastReceiveAddresses;
    // nonNegativeInteger binds to BigInteger, so values of any size parse; the setter still stores
    // negatives or null as given.
    @XmlElement(name = "metatraffic_transport_priority")
    @XmlSchemaType(name = "nonNegativeInteger")
    protected BigInteger metatrafficTransportPriority;
    @XmlElement(name = "initial_peers")
    protected StringSeq initialPeers;
    // Unlike DiscriminatorDecl.isKey, these Boolean getters return the raw wrapper, so an absent
    // element gives null and unboxing it to boolean throws NullPointerException.
    @XmlElement(name = "accept_unknown_peers")
    protected Boolean acceptUnknownPeers;
    @XmlElement(name = "enable_endpoint_discovery")
    protected Boolean enableEndpointDiscovery;

    public StringSeq getEnabledTransports() {
        return enabledTransports;
    }

    public void setEnabledTransports(StringSeq value) {
        this.enabledTransports = value;
    }

    public InetAddressSeq getMulticastReceiveAddresses() {
        return multicastReceiveAddresses;
    }

    public void setMulticastReceiveAddresses(InetAddressSeq value) {
        this.multicastReceiveAddresses = value;
    }

    public BigInteger getMetatrafficTransportPriority() {
        return metatrafficTransportPriority;
    }

    public void setMetatrafficTransportPriority(BigInteger value) {
        this.metatrafficTransportPriority = value;
    }

    public StringSeq getInitialPeers() {
        return initialPeers;
    }

    public void setInitialPeers(StringSeq value) {
        this.initialPeers = value;
    }

    public Boolean isAcceptUnknownPeers() {
        return acceptUnknownPeers;
    }

    public void setAcceptUnknownPeers(Boolean value) {
        this.acceptUnknownPeers = value;
    }

    public Boolean isEnableEndpointDiscovery() {
        return enableEndpointDiscovery;
    }

    public void setEnableEndpointDiscovery(Boolean value) {
        this.enableEndpointDiscovery = value;
    }

}
