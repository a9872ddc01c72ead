package com.lornevex.tools.recorder.config.jaxb;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {})
@XmlRootElement(name = "remote_access")
public class RemoteAccess {

    // A primitive, so an absent element and an explicit false both read as false. The other flags
    // use Boolean and keep null.
    protected boolean enabled;
    // Required in the schema, but a String type, so any text passes here. Without schema
    // validation, a missing element leaves this null.
    @XmlElement(name = "remote_access_domain", required = true)
    protected String remoteAccessDomain;
    // Boolean, so null means unspecified, and this is distinct from false.
    @XmlElement(name = "accept_broadcast_commands")
    protected Boolean acceptBroadcastCommands;
    // positiveInteger is only checked when the unmarshaller validates against the schema.
    // Otherwise zero or negative values can arrive.
    @XmlElement(name = "publish_status_period")
    @XmlSchemaType(name = "positiveInteger")
    protected BigInteger publishStatusPeriod;
    @XmlElement(name = "distributed_logger")
    protected DistributedLoggerType distributedLogger;
    // The four QoS children are independent. Any subset may be present, and the missing ones stay
    // null.
    @XmlElement(name = "subscriber_qos")
    protected SubscriberQosProfileChild subscriberQos;
    @XmlElement(name = "datareader_qos")
    protected DatareaderQosProfileChild datareaderQos;
    @XmlElement(name = "datawriter_qos")
    protected DatawriterQosProfileChild datawriterQos;
    @XmlElement(name = "publisher_qos")
    protected PublisherQosProfileChild publisherQos;

    /**
     * Gets the value of the enabled property.
     * 
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Sets the value of the enabled property.
     * 
     */
    public void setEnabled(boolean value) {
        this.enabled = value;
    }

    /**
     * Gets the value of the remoteAccessDomain property.
     * 
     * @return possible object is {@link String }
     */
    public String getRemoteAccessDomain() {
        return remoteAccessDomain;
    }

    /**
     * Sets the value of the remoteAccessDomain property.
     * 
     * @param value allowed object is {@link String }
     */
    public void setRemoteAccessDomain(String value) {
        this.remoteAccessDomain = value;
    }

    /**
     * Gets the value of the acceptBroadcastCommands property.
     * 
     * @return possible object is {@link Boolean }
     */
    public Boolean isAcceptBroadcastCommands() {
        return acceptBroadcastCommands;
    }

    /**
     * Sets the value of the acceptBroadcastCommands property.
     * 
     * @param value allowed object is {@link Boolean }
     */
    public void setAcceptBroadcastCommands(Boolean value) {
        this.acceptBroadcastCommands = value;
    }

    /**
     * Gets the value of the publishStatusPeriod property.
     * 
     * @return possible object is {@link BigInteger }
     */
    public BigInteger getPublishStatusPeriod() {
        return publishStatusPeriod;
    }

    /**
     * Sets the value of the publishStatusPeriod property.
     * 
     * @param value allowed object is {@link BigInteger }
     */
    public void setPublishStatusPeriod(BigInteger value) {
        this.publishStatusPeriod = value;
    }

    /**
     * Gets the value of the distributedLogger property.
     * 
     * @return possible object is {@link DistributedLoggerType }
     */
    public DistributedLoggerType getDistributedLogger() {
        return distributedLogger;
    }

    /**
     * Sets the value of the distributedLogger property.
     * 
     * @param value allowed object is {@link DistributedLoggerType }
     */
    public void setDistributedLogger(DistributedLoggerType value) {
        this.distributedLogger = value;
    }

    /**
     * Gets the value of the subscriberQos property.
     * 
     * @return possible object is {@link SubscriberQosProfileChild }
     */
    public SubscriberQosProfileChild getSubscriberQos() {
        return subscriberQos;
    }

    /**
     * Sets the value of the subscriberQos property.
     * 
     * @param value allowed object is {@link SubscriberQosProfileChild }
     */
    public void setSubscriberQos(SubscriberQosProfileChild value) {
        this.subscriberQos = value;
    }

    /**
     * Gets the value of the datareaderQos property.
     * 
     * @return possible object is {@link DatareaderQosProfileChild }
     */
    public DatareaderQosProfileChild getDatareaderQos() {
        return datareaderQos;
    }

    /**
     * Sets the value of the datareaderQos property.
     * 
     * @param value allowed object is {@link DatareaderQosProfileChild }
     */
    public void setDatareaderQos(DatareaderQosProfileChild value) {
        this.datareaderQos = value;
    }

    /**
     * Gets the value of the datawriterQos property.
     * 
     * @return possible object is {@link DatawriterQosProfileChild }
     */
    public DatawriterQosProfileChild getDatawriterQos() {
        return datawriterQos;
    }

    /**
     * Sets the value of the datawriterQos property.
     * 
     * @param value allowed object is {@link DatawriterQosProfileChild }
     */
    public void setDatawriterQos(DatawriterQosProfileChild value) {
        this.datawriterQos = value;
    }

    /**
     * Gets the value of the publisherQos property.
     * 
     * @return possible object is {@link PublisherQosProfileChild }
     */
    public PublisherQosProfileChild getPublisherQos() {
        return publisherQos;
    }

    /**
     * Sets the value of the publisherQos property.
     * 
     * @param value allowed object is {@link PublisherQosProfileChild }
     */
    public void setPublisherQos(PublisherQosProfileChild value) {
        this.publisherQos = value;
    }

}
