package com.lornevex.tools.recorder.config.jaxb;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * Fields bind directly, and the empty propOrder lets child elements appear in any order. Elements
 * that are absent leave their fields null.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "discoveryQosPolicy", propOrder = {

})
public class DiscoveryQosPolicy {

    @XmlElement(name = "enabled_transports")
    protected StringSeq enabledTransports;
    @XmlElement(name = "multicast_receive_addresses")
    protected InetAddressSeq multicastReceiveAddresses;
    // Held as BigInteger because nonNegativeInteger is unbounded, so narrowing it to a primitive
    // can overflow.
    @XmlElement(name = "metatraffic_transport_priority")
    @XmlSchemaType(name = "nonNegativeInteger")
    protected BigInteger metatrafficTransportPriority;
    @XmlElement(name = "initial_peers")
    protected StringSeq initialPeers;
    // Both flags are boxed so that null can mean "not specified", as distinct from false.
    @XmlElement(name = "accept_unknown_peers")
    protected Boolean acceptUnknownPeers;
    @XmlElement(name = "enable_endpoint_discovery")
    protected Boolean enableEndpointDiscovery;

    /**
     * Gets the value of the enabledTransports property.
     * 
     * @return possible object is {@link StringSeq }
     * 
     */
    public StringSeq getEnabledTransports() {
        return enabledTransports;
    }

    /**
     * Sets the value of the enabledTransports property.
     * 
     * @param value
     *            allowed object is {@link StringSeq }
     * 
     */
    public void setEnabledTransports(StringSeq value) {
        this.enabledTransports = value;
    }

    /**
     * Gets the value of the multicastReceiveAddresses property.
     * 
     * @return possible object is {@link InetAddressSeq }
     * 
     */
    public InetAddressSeq getMulticastReceiveAddresses() {
        return multicastReceiveAddresses;
    }

    /**
     * Sets the value of the multicastReceiveAddresses property.
     * 
     * @param value
     *            allowed object is {@link InetAddressSeq }
     * 
     */
    public void setMulticastReceiveAddresses(InetAddressSeq value) {
        this.multicastReceiveAddresses = value;
    }

    /**
     * Gets the value of the metatrafficTransportPriority property.
     * 
     * @return possible object is {@link BigInteger }
     * 
     */
    public BigInteger getMetatrafficTransportPriority() {
        return metatrafficTransportPriority;
    }

    /**
     * Sets the value of the metatrafficTransportPriority property.
     * 
     * @param value
     *            allowed object is {@link BigInteger }
     * 
     */
    public void setMetatrafficTransportPriority(BigInteger value) {
        this.metatrafficTransportPriority = value;
    }

    /**
     * Gets the value of the initialPeers property.
     * 
     * @return possible object is {@link StringSeq }
     * 
     */
    public StringSeq getInitialPeers() {
        return initialPeers;
    }

    /**
     * Sets the value of the initialPeers property.
     * 
     * @param value
     *            allowed object is {@link StringSeq }
     * 
     */
    public void setInitialPeers(StringSeq value) {
        this.initialPeers = value;
    }

    /**
     * Gets the value of the acceptUnknownPeers property.
     * 
     * @return possible object is {@link Boolean }
     * 
     */
    public Boolean isAcceptUnknownPeers() {
        return acceptUnknownPeers;
    }

    /**
     * Sets the value of the acceptUnknownPeers property.
     * 
     * @param value
     *            allowed object is {@link Boolean }
     * 
     */
    public void setAcceptUnknownPeers(Boolean value) {
        this.acceptUnknownPeers = value;
    }

    /**
     * Gets the value of the enableEndpointDiscovery property.
     * 
     * @return possible object is {@link Boolean }
     * 
     */
    public Boolean isEnableEndpointDiscovery() {
        return enableEndpointDiscovery;
    }

    /**
     * Sets the value of the enableEndpointDiscovery property.
     * 
     * @param value
     *            allowed object is {@link Boolean }
     * 
     */
    public void setEnableEndpointDiscovery(Boolean value) {
        this.enableEndpointDiscovery = value;
    }

}
